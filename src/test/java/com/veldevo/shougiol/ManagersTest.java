package com.veldevo.shougiol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;
import com.veldevo.BsSDK.BsHostSetting;
import com.veldevo.BsSDK.BsHttp;
import com.veldevo.BsSDK.BsTableGamesAuth3;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The managers' jobs against a loopback server that answers each path with a set reply: the name
 * check before online play, prize entry from the footer, the login bonus, the shared UUID.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagersTest {
	private HttpServer server;
	private final Map<String, String> replies = new HashMap<String, String>();
	/** "path json" of each request, in order. */
	private final List<String> requests = new ArrayList<String>();
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String path = exchange.getRequestURI().getPath();
			synchronized (requests) {
				requests.add(path + " " + URLDecoder.decode(body.substring(body.indexOf('=') + 1), "UTF-8"));
			}
			String reply = replies.get(path);
			byte[] out = (reply == null ? "" : reply).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(reply == null ? 500 : 200, out.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(out);
			}
		});
		server.start();
		System.setProperty(BsHostSetting.PROPERTY, "" + server.getAddress().getPort());
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		Main.sysDat = new SystemDat();
		Main.sysDat.m_Context = activity;
		Main.m_Handler = new Handler(Looper.getMainLooper());
		BsTableGamesAuth3.get().setUID("uid-1");
	}

	@After
	public void tearDown() {
		BsHttp.get().cancel();
		System.clearProperty(BsHostSetting.PROPERTY);
		server.stop(0);
	}

	/** Polls like the menu task does each frame, letting the UI thread show dialogs between. */
	private static void poll(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("did not finish");
	}

	private static AlertDialog dialog() {
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String lastRequest() {
		synchronized (requests) {
			return requests.get(requests.size() - 1);
		}
	}

	private String name() {
		return Main.StringFromBytes(Main.sysDat.m_PlayerData[0].szName);
	}

	@Test
	public void nameIsAskedForWhenTheServerHasNoneAndRegistered() throws Exception {
		replies.put("/android/ps/name/get", "{\"ret\":1,\"name\":\"\"}");
		replies.put("/android/ps/name/change", "{\"ret\":0,\"message\":\"NG%E3%83%AF%E3%83%BC%E3%83%89\"}");
		assertFalse(NameConnector.checkNameAndStartEditIfNotRegistered());
		poll(() -> !NameConnector.connect() && ShadowAlertDialog.getLatestAlertDialog() != null);
		((EditText) dialog().findViewById(R.id.nameEdit)).setText("ばか");
		click(dialog(), AlertDialog.BUTTON_POSITIVE);
		// refused: the server's reason, then the name is asked again
		poll(() -> !NameConnector.connect() && "NGワード".equals(String.valueOf(shadowOf(dialog()).getMessage())));
		assertTrue(lastRequest().contains("\"name\":\"%E3%81%B0%E3%81%8B\""));
		click(dialog(), AlertDialog.BUTTON_POSITIVE);
		replies.put("/android/ps/name/change", "{\"ret\":1,\"name\":\"%E6%A1%82%E9%A6%AC\"}");
		((EditText) dialog().findViewById(R.id.nameEdit)).setText("桂馬");
		click(dialog(), AlertDialog.BUTTON_POSITIVE);
		poll(NameConnector::connect);
		assertTrue(PrizeManager.get().isNameRegistered());
		assertEquals("桂馬", name());
		assertTrue(NameConnector.checkNameAndStartEditIfNotRegistered());

		// the avatar page changed it: fetched again on its own
		replies.put("/android/ps/name/get", "{\"ret\":1,\"name\":\"%E9%A6%99\"}");
		NameConnector.startGetNameProcess();
		poll(() -> name().equals("香"));
	}

	@Test
	public void noNetworkEndsTheNameCheckUnregistered() throws Exception {
		server.stop(0);
		assertFalse(NameConnector.checkNameAndStartEditIfNotRegistered());
		poll(() -> !NameConnector.connect() && ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals(activity.getString(R.string.ai_connectError), shadowOf(dialog()).getMessage().toString());
		click(dialog(), AlertDialog.BUTTON_POSITIVE);
		poll(NameConnector::connect);
		assertFalse(PrizeManager.get().isNameRegistered());
	}

	@Test
	public void prizeEntryFromTheFooterSendsTheMailAndRefusalEndsIt() throws Exception {
		Main.strcpy(Main.sysDat.m_PlayerData[0].szName, "桂馬");
		replies.put("/android/n_ps/games/prize/info", "{\"ret\":1,\"prize\":[{\"id\":7,\"name\":\"%E6%89%87%E5%AD%90\"}],\"mail\":\"\"}");
		replies.put("/android/tournament/prize/application/index", "{\"ret\":1,\"message\":\"\"}");
		PrizeManager prize = PrizeManager.get();
		prize.showPrizeProcess();
		poll(() -> !prize.connect() && ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("扇子", shadowOf(dialog()).getMessage().toString());
		assertFalse(prize.connect());
		click(dialog(), AlertDialog.BUTTON_POSITIVE);
		((EditText) dialog().findViewById(R.id.mailEdit)).setText("keima@example.com");
		click(dialog(), AlertDialog.BUTTON_POSITIVE);
		poll(() -> !prize.connect() && activity.getString(R.string.prize_entry_complete).equals(String.valueOf(shadowOf(dialog()).getMessage())));
		JSONObject sent = new JSONObject(lastRequest().substring(lastRequest().indexOf(' ') + 1));
		assertEquals(7, sent.getInt("prize_id"));
		assertEquals("keima%40example.com", sent.getString("mail"));
		assertFalse(sent.has("name"));
		click(dialog(), AlertDialog.BUTTON_POSITIVE);
		poll(prize::connect);
		assertFalse(prize.isExistPrize());

		replies.put("/android/n_ps/games/prize/info", "{\"ret\":0,\"message\":\"%E6%9C%9F%E9%99%90%E5%88%87%E3%82%8C\"}");
		prize.showPrizeProcess();
		poll(() -> !prize.connect() && "期限切れ".equals(String.valueOf(shadowOf(dialog()).getMessage())));
		click(dialog(), AlertDialog.BUTTON_POSITIVE);
		poll(prize::connect);
	}

	@Test
	public void loginBonusIsShownOnceADay() throws Exception {
		LoginBonusView bonus = LoginBonusView.get();
		replies.put("/android/ps/login_bonus/get", "{\"ret\":1,\"get\":1,\"days\":3,\"message\":\"%E3%82%B3%E3%82%A4%E3%83%B3\"}");
		bonus.open();
		assertTrue(bonus.isShown());
		for (int i = 0; i < 100; i++) {
			bonus.update(0, 0, -1);
			Thread.sleep(10);
		}
		assertTrue(bonus.isShown());
		bonus.update(100, 100, android.view.MotionEvent.ACTION_UP);
		assertFalse(bonus.isShown());

		replies.put("/android/ps/login_bonus/get", "{\"ret\":1,\"get\":0}");
		bonus.open();
		poll(() -> {
			bonus.update(0, 0, -1);
			return !bonus.isShown();
		});
	}

	@Test
	public void takeoverOnTheNewDeviceChecksTheCodeConvertsAndSignsInAgain() throws Exception {
		String check = "/android/n_ps/takeover/check_code";
		replies.put(check, "{\"ret\":0,\"message\":\"%E6%9C%9F%E9%99%90%E5%88%87%E3%82%8C\"}");
		UserDataManager udm = new UserDataManager();
		udm.createTakeoverSelectDialog();
		click(dialog(), AlertDialog.BUTTON_NEGATIVE);
		((EditText) dialog().findViewById(R.id.takeoverCodeEdit)).setText("AB12CD");
		((EditText) dialog().findViewById(R.id.takeoverPasswordEdit)).setText("pass1");
		click(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(UserDataManager.TakeoverState.CHECK_CONNECT, udm.getTakeoverState());
		// refused: the server's reason, then the takeover is over
		poll(() -> {
			udm.updateTakeover();
			return "期限切れ".equals(String.valueOf(shadowOf(dialog()).getMessage()));
		});
		click(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(UserDataManager.TakeoverState.FINISH, udm.getTakeoverState());

		replies.put(check, "{\"ret\":1,\"before\":{\"user_id\":\"111\",\"name\":\"a\",\"gp\":0},\"after\":{\"user_id\":\"222\",\"name\":\"%E6%A1%82\",\"gp\":5}}");
		replies.put("/android/n_ps/takeover/convert", "{\"ret\":1}");
		udm.clearTakeover();
		udm.createTakeoverSelectDialog();
		click(dialog(), AlertDialog.BUTTON_NEGATIVE);
		((EditText) dialog().findViewById(R.id.takeoverCodeEdit)).setText("AB12CD");
		((EditText) dialog().findViewById(R.id.takeoverPasswordEdit)).setText("pass1");
		click(dialog(), AlertDialog.BUTTON_POSITIVE);
		poll(() -> {
			udm.updateTakeover();
			return udm.getTakeoverState() == UserDataManager.TakeoverState.DIALOG;
		});
		assertTrue(lastRequest().contains("\"code\":\"AB12CD\""));
		assertEquals("GP: 5", ((android.widget.TextView) dialog().findViewById(R.id.afterUserGPText)).getText().toString());
		click(dialog(), AlertDialog.BUTTON_POSITIVE);
		poll(() -> {
			udm.updateTakeover();
			return udm.getTakeoverState() == UserDataManager.TakeoverState.DIALOG;
		});
		assertTrue(lastRequest().startsWith("/android/n_ps/takeover/convert "));
		click(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(UserDataManager.TakeoverState.REAUTH, udm.getTakeoverState());
	}

	@Test
	public void theSharedUuidIsKeptAcrossRestartsAndAnotherAppsIsTaken() {
		String uuid = new UserDataManager().getAndroidUUID();
		assertEquals(36, uuid.length());
		assertEquals(uuid, new UserDataManager().getAndroidUUID());

		activity.getContentResolver().delete(ShareProvider.USERDATA.CONTENT_URI, null, new String[] {"1"});
		ContentValues values = new ContentValues();
		values.put("uuid", "written-by-another-app");
		activity.getContentResolver().insert(ShareProvider.USERDATA.CONTENT_URI, values);
		assertEquals("written-by-another-app", new UserDataManager().getAndroidUUID());
	}
}
