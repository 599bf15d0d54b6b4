/*
 * Drives the provider through the application's ContentResolver, as another app would. A row is
 * inserted with a uuid, then read, changed and deleted by the id taken from the returned URI. The
 * second test inserts under another path and reads the row back under user_data.
 */
package com.veldevo.shougiol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Another app shares the device UUID through the provider the manifest registers. */
@RunWith(RobolectricTestRunner.class)
public class ShareProviderTest {

    private static final Uri URI = Uri.parse("content://com.veldevo.shougiol.shareprovider/user_data");

    private static String uuidOf(ContentResolver resolver, String id) {
        // Selects by _id; a cursor with no row gives null, which the check after delete relies on.
        try (Cursor c = resolver.query(URI, new String[] {"_id", "uuid"}, "_id = ?", new String[] {id}, null)) {
            return c.moveToFirst() ? c.getString(c.getColumnIndexOrThrow("uuid")) : null;
        }
    }

    @Test
    public void anotherAppInsertsQueriesUpdatesAndDeletesTheUuid() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("uuid", "first-uuid");
        Uri row = resolver.insert(URI, values);
        assertNotNull(row);
        // The new row's id is the last segment of the URI that insert returns.
        String id = row.getLastPathSegment();
        assertEquals("first-uuid", uuidOf(resolver, id));

        values.put("uuid", "second-uuid");
        // Update and delete pass no selection, only the id as the argument, and each must report
        // exactly one row.
        assertEquals(1, resolver.update(URI, values, null, new String[] {id}));
        assertEquals("second-uuid", uuidOf(resolver, id));

        assertEquals(1, resolver.delete(URI, null, new String[] {id}));
        assertEquals(null, uuidOf(resolver, id));
    }

    @Test
    public void theUriPathIsIgnored() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("uuid", "any-path");
        // The path other is not user_data, yet the insert works and uuidOf, which queries
        // user_data, still finds the row.
        Uri row = resolver.insert(Uri.parse("content://com.veldevo.shougiol.shareprovider/other"), values);
        assertTrue(row.toString().startsWith("content://com.veldevo.shougiol.shareprovider/other/"));
        assertEquals("any-path", uuidOf(resolver, row.getLastPathSegment()));
    }
}
