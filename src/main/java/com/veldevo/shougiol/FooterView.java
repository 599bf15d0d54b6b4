/*
 * Singleton footer menu drawn from one texture atlas. initialize creates one Item per ItemType and
 * gives each its atlas rectangle, setFooterType picks which items show and spaces them in a row
 * below screen centre, update turns touch down, move and up events into focus, selection and a
 * click callback, and draw batches every shown item into one render. setListener and setFooterType
 * do nothing until initialize has run, and draw also needs loadImage to have set the texture id.
 * The press timestamp and the block flag are static, so they are shared by every caller.
 */
package com.veldevo.shougiol;

import com.veldevo.BsSDK.BsCanvas;
import com.veldevo.BsSDK.BsImage;
import com.veldevo.BsSDK.BsLog;
import com.veldevo.BsSDK.BsResource;
import com.veldevo.BsSDK.BsTouchSynchronizer;
import com.veldevo.BsSDK.Rectangle;

import java.util.ArrayList;

class FooterView
{
	/**
	 * Time in milliseconds of the last accepted press on an item; a new press within 1000 ms of it
	 * blocks the touch.
	 */
	public static long lFooterTouchTime = 0;
	/**
	 * While true, update swallows every event and returns 1000 until an up event clears the flag.
	 */
	public static boolean bTouchFlag = false;
	
	private static final FooterView self = new FooterView();

	/**
	 * getInt is the item's index in mMenuItems, and MAX sizes that array.
	 */
	public enum ItemType
	{
		REGIST( 0 ),
		LOGIN( 1 ),
		AVATAR( 2 ),
		PROFILE( 3 ),
		HOWTO( 4 ),
		APPCATALOG( 5 ),
		SITE( 6 ),
		OPTION( 7 ),
		SHOP( 8 ),
		TAKEOVER( 9 ),
		PRIZE( 10 ),
		MAX( 11 );

		private final int id;
		private ItemType(int id) { this.id = id; }
		public int getInt() { return id; }
	}

	public static FooterView get()
	{
		return self;
	}

	/**
	 * Chooses which item set setFooterType shows.
	 */
	public enum FooterType {
		AVATAR( 0 ),
		NOAVATAR( 1 ),
		SMARTPASS_AVATAR( 2 ),
		SMARTPASS_NOAVATAR( 3 );
		
		private final int id;
		private FooterType(int id) { this.id = id; }
		public int getInt() { return id; }
	}

	/**
	 * One footer button: a background and an icon, both centred on (px, py), plus the callback
	 * fired on a click.
	 */
	class Item
	{
		ItemType type;
		boolean isSelected = false;
		boolean isFocus = false;
		int px = 0;
		int py = 0;
		int iconOffsetX = 0;
		int iconOffsetY = 0;
		Rectangle rect = null;
		OnFooterClickListener listener = null;
		
		public Item()
		{
			// do nothing.
		}
		
		public void draw()
		{
			// An item with no rectangle is neither drawn nor hit.
			if ( rect != null )
			{
				// Focus switches to the pressed background, so the button looks held while the
				// finger stays on it.
				if ( isFocus )
				{
					mBsDrawEx.draw( px, py, mRectItemBGPush.x, mRectItemBGPush.y, mRectItemBGPush.w, mRectItemBGPush.h, ANCHOR_CENTER );
				}
				else
				{
					mBsDrawEx.draw( px, py, mRectItemBG.x, mRectItemBG.y, mRectItemBG.w, mRectItemBG.h, ANCHOR_CENTER );
				}
				mBsDrawEx.draw( px + iconOffsetX, py + iconOffsetY, rect.x, rect.y, rect.w, rect.h, ANCHOR_CENTER );
			}
		}
		public boolean isContain( int x, int y )
		{
			boolean contained = false;
			if ( rect != null )
			{
				// The hit box is the icon rectangle centred on the item, not the wider background;
				// with px 240 and an icon width of 84 it covers x from 198 to 282, edges included.
				mRectTemp.set( px - ( rect.w >> 1 ), py - ( rect.h >> 1 ), rect.w, rect.h );
				if ( x >= mRectTemp.x && x <= mRectTemp.x + mRectTemp.w && y >= mRectTemp.y && y <= mRectTemp.y + mRectTemp.h )
				{
					contained = true;
				}
			}
			return contained;
		}
		public void doListener()
		{
			if ( listener != null )
			{
				listener.onClick();
			}
		}
		public void setType( final ItemType type )
		{
			this.type = type;
		}
		public void setRectangle( final Rectangle rect )
		{
			this.rect = rect;
		}
		public void setListener( final OnFooterClickListener listener )
		{
			this.listener = listener;
		}
		public void setPos( final int x, final int y )
		{
			this.px = x;
			this.py = y;
		}
		public void setIconOffset( final int x, final int y )
		{
			this.iconOffsetX = x;
			this.iconOffsetY = y;
		}
		public void setSelected( final boolean isSelected )
		{
			this.isSelected = isSelected;
		}
		public void setFocus( final boolean isFocus )
		{
			this.isFocus = isFocus;
		}
		public boolean isSelected()
		{
			return isSelected;
		}
	}

	/**
	 * Passed to every draw call so px and py are the centre of the region.
	 */
	private static final int ANCHOR_CENTER = 4;
	/**
	 * Items sit this many pixels below the screen centre.
	 */
	private static final int ItemOffsetPosY = 369;
	/**
	 * Horizontal offsets from the centre for a row of four items; the five-item row below is set
	 * closer to fit narrower backgrounds.
	 */
	private static final int[] ItemOffsetPosX_4 = { -180, -60, +60, +180 };
	private static final int[] ItemOffsetPosX_5 = { -192, -96, 0, +96, +192 };
	/**
	 * Indices into TextureInfo: 0 to 3 are backgrounds and the rest are icons.
	 */
	private static final int IMG_ID_MENU_BUTTON00 = 0;
	private static final int IMG_ID_MENU_BUTTON00_96 = 1;
	private static final int IMG_ID_MENU_BUTTON01 = 2;
	private static final int IMG_ID_MENU_BUTTON01_96 = 3;
	private static final int IMG_ID_MENU_ICON_AVA = 4;
	private static final int IMG_ID_MENU_ICON_PLA = 5;
	private static final int IMG_ID_MENU_ICON_APP = 6;
	private static final int IMG_ID_MENU_ICON_SIT = 7;
	private static final int IMG_ID_MENU_ICON_OPT = 8;
	private static final int IMG_ID_MENU_ICON_REGIST = 9;
	private static final int IMG_ID_MENU_ICON_LOGIN = 10;
	private static final int IMG_ID_MENU_ICON_PROF = 11;
	private static final int IMG_ID_MENU_ICON_TWITTER = 12;
	private static final int IMG_ID_MENU_ICON_SHOP = 13;
	private static final int IMG_ID_MENU_ICON_PRIZE = 14;
	private static final int IMG_ID_MENU_ICON_TAKEOVER = 15;
	private FooterType mFooterType;
	private boolean mListenerExecuted = false;
	private int mCenterX = 0;
	private int mCenterY = 0;
	/**
	 * -1 until loadImage runs; draw returns early while it stays -1.
	 */
	private int mTextureId = -1;
	private Main.BsDrawEx mBsDrawEx = null;
	private boolean mIsMember = false;
	
	private Item[] mMenuItems = null;
	private ArrayList<Item> mMenuDrawItems = null;
	
	private Rectangle mRectItemBG = null;
	private Rectangle mRectItemBGPush = null;
	/**
	 * Scratch rectangle reused by every isContain call.
	 */
	private Rectangle mRectTemp = new Rectangle();
	/**
	 * Atlas regions as x, y, width, height: four backgrounds 120 or 96 wide, then 84 by 61 icons.
	 */
	Rectangle[] TextureInfo = {
			new Rectangle(    1, 1, 120, 61 ),  // 0
			new Rectangle(  123, 1,  96, 61 ),  // 1
			new Rectangle(  221, 1, 120, 61 ),  // 2
			new Rectangle(  343, 1,  96, 61 ),  // 3
			new Rectangle(    1,  64, 84, 61 ),  // 4
			new Rectangle(   87,  64, 84, 61 ),  // 5
			new Rectangle(  173,  64, 84, 61 ),  // 6
			new Rectangle(  259,  64, 84, 61 ),  // 7
			new Rectangle(  345,  64, 84, 61 ),  // 8
			new Rectangle(    1,  127, 84, 61 ),  // 9
			new Rectangle(   87,  127, 84, 61 ),  // 10
			new Rectangle(  173,  127, 84, 61 ),  // 11
			new Rectangle(  259,  127, 84, 61 ),  // 12
			new Rectangle(  345,  127, 84, 61 ),  // 13
			new Rectangle(    1,  190, 84, 61 ),  // 14 
			new Rectangle(   87,  190, 84, 61 )   // 15 
	};

	/**
	 * A null bsDraw only logs and leaves every field as it was. The centre is half the given size;
	 * a 480 by 800 screen gives 240 and 400.
	 */
	public void initialize( final int width, final int height, final Main.BsDrawEx bsDraw )
	{
		if( bsDraw == null )
		{
			if( BsLog.isEnable() )
			{
				BsLog.warning( "FooterView",  "initialize failed.  bsDraw==null" );
			}
		}
		else
		{
			mListenerExecuted = false;
			mCenterX = width / 2;
			mCenterY = height / 2;
			mBsDrawEx = bsDraw;
			// Sized by MAX, so each ItemType index from 0 to 10 gets an Item.
			mMenuItems = new Item[ ItemType.MAX.getInt() ];
			for ( int i = 0; i < mMenuItems.length; i++ )
			{
				mMenuItems[ i ] = new Item();
			}
			mMenuDrawItems = new ArrayList<Item>();
			
			// set items.
			setRectangle( ItemType.AVATAR, TextureInfo[ IMG_ID_MENU_ICON_AVA ] );
			setRectangle( ItemType.HOWTO, TextureInfo[ IMG_ID_MENU_ICON_PLA ] );
			setRectangle( ItemType.APPCATALOG, TextureInfo[ IMG_ID_MENU_ICON_APP ] );
			setRectangle( ItemType.SITE, TextureInfo[ IMG_ID_MENU_ICON_SIT ] );
			setRectangle( ItemType.OPTION, TextureInfo[ IMG_ID_MENU_ICON_OPT ] );
			setRectangle( ItemType.REGIST, TextureInfo[ IMG_ID_MENU_ICON_REGIST ] );
			setRectangle( ItemType.LOGIN, TextureInfo[ IMG_ID_MENU_ICON_LOGIN ] );
			setRectangle( ItemType.PROFILE, TextureInfo[ IMG_ID_MENU_ICON_PROF ] );
			setRectangle( ItemType.SHOP, TextureInfo[ IMG_ID_MENU_ICON_SHOP ] );
			setRectangle( ItemType.TAKEOVER, TextureInfo[ IMG_ID_MENU_ICON_TAKEOVER ] );
			setRectangle( ItemType.PRIZE, TextureInfo[ IMG_ID_MENU_ICON_PRIZE ] );
			
			if( BsLog.isEnable() )
			{
				BsLog.warning( "FooterView", String.format( "initialize success. mCenterX = %d mCenterY = %d", mCenterX, mCenterY ) );
			}
		}
	}
	
	/**
	 * Records textureId even when loading fails, and loads only into an empty slot, so repeated
	 * calls reuse an image already loaded. Returns false if BsResource throws.
	 */
	public boolean loadImage( BsImage[] img, byte[] img_buf, int textureId, int imgDatIndex )
	{
		boolean success = true;
		mTextureId = textureId;
		if ( img[ mTextureId ] == null )
		{
			try
			{				
				img[ textureId ] = BsResource.getImage( img_buf, imgDatIndex );
			}
			catch( Exception e )
			{
				BsLog.warning( "FooterView", "CreateFooterView Texture Error" + e );
				success = false;
			}
		}
		return success;
	}
	
	/**
	 * Listeners are kept per item and survive later setFooterType calls, since those reuse the
	 * same Item objects.
	 */
	public void setListener( final ItemType type, final OnFooterClickListener listener )
	{
		if ( mMenuItems == null )
		{
			return;
		}
		Item item = mMenuItems[ type.getInt() ];
		if ( item != null )
		{
			item.setListener( listener );
		}
	}
	
	/**
	 * Rebuilds the shown list from scratch; OPTION is always added last, giving five items for
	 * AVATAR, for non-member NOAVATAR and for SMARTPASS_AVATAR, and four for member NOAVATAR and
	 * for SMARTPASS_NOAVATAR.
	 */
	public void setFooterType( final FooterType footerType )
	{
		if( mMenuItems == null )
		{
			return;
		}
		
		// set draw items.
		mFooterType = footerType;
		mMenuDrawItems.clear();
		switch( mFooterType )
		{
			case AVATAR:
				if ( mIsMember )
				{
					mMenuDrawItems.add( mMenuItems[ ItemType.AVATAR.getInt() ] );
					mMenuDrawItems.add( mMenuItems[ ItemType.APPCATALOG.getInt() ] );
					mMenuDrawItems.add( mMenuItems[ ItemType.SHOP.getInt() ] );
					mMenuDrawItems.add( mMenuItems[ ItemType.PRIZE.getInt() ] );
				}
				else
				{
					mMenuDrawItems.add( mMenuItems[ ItemType.REGIST.getInt() ] );
					mMenuDrawItems.add( mMenuItems[ ItemType.AVATAR.getInt() ] );
					mMenuDrawItems.add( mMenuItems[ ItemType.PRIZE.getInt() ] );
					mMenuDrawItems.add( mMenuItems[ ItemType.SHOP.getInt() ] );
				}
				break;
			case NOAVATAR:
				if ( mIsMember )
				{
					mMenuDrawItems.add( mMenuItems[ ItemType.TAKEOVER.getInt() ] );
					mMenuDrawItems.add( mMenuItems[ ItemType.APPCATALOG.getInt() ] );
					mMenuDrawItems.add( mMenuItems[ ItemType.SITE.getInt() ] );
				}
				else
				{
					mMenuDrawItems.add( mMenuItems[ ItemType.REGIST.getInt() ] );
					mMenuDrawItems.add( mMenuItems[ ItemType.LOGIN.getInt() ] );
					mMenuDrawItems.add( mMenuItems[ ItemType.TAKEOVER.getInt() ] );
					mMenuDrawItems.add( mMenuItems[ ItemType.APPCATALOG.getInt() ] );
				}
				break;
			case SMARTPASS_AVATAR:
				mMenuDrawItems.add( mMenuItems[ ItemType.PROFILE.getInt() ] );
				mMenuDrawItems.add( mMenuItems[ ItemType.HOWTO.getInt() ] );
				mMenuDrawItems.add( mMenuItems[ ItemType.APPCATALOG.getInt() ] );
				mMenuDrawItems.add( mMenuItems[ ItemType.PRIZE.getInt() ] );
				break;
			case SMARTPASS_NOAVATAR:
				mMenuDrawItems.add( mMenuItems[ ItemType.HOWTO.getInt() ] );
				mMenuDrawItems.add( mMenuItems[ ItemType.APPCATALOG.getInt() ] );
				mMenuDrawItems.add( mMenuItems[ ItemType.PRIZE.getInt() ] );
				break;
		}
		mMenuDrawItems.add( mMenuItems[ ItemType.OPTION.getInt() ] );

		// set items' position.
		int[] xPosList = null;
		// Four items use the 120-wide backgrounds at ±60 and ±180; with a centre of 240 they land
		// at 60, 180, 300 and 420. Any other count uses the 96-wide ones at 96 spacing.
		if ( mMenuDrawItems.size() == 4 )
		{
			xPosList = ItemOffsetPosX_4;
			mRectItemBG = TextureInfo[ IMG_ID_MENU_BUTTON00 ];
			mRectItemBGPush = TextureInfo[  IMG_ID_MENU_BUTTON01 ];
		}
		else
		{
			xPosList = ItemOffsetPosX_5;
			mRectItemBG = TextureInfo[ IMG_ID_MENU_BUTTON00_96 ];
			mRectItemBGPush = TextureInfo[  IMG_ID_MENU_BUTTON01_96 ];
		}
		
		// cnt rises only for non-null items, so shown items take consecutive offsets.
		int cnt = 0;
		for ( final Item item : mMenuDrawItems )
		{
			if ( item != null )
			{
				item.setPos( mCenterX + xPosList[ cnt ], mCenterY + ItemOffsetPosY );
				cnt++;
			}
		}
	}
	/**
	 * Only a real change rebuilds the list, reusing the current footer type so the
	 * member-dependent sets take effect.
	 */
	public void setMember( final boolean isMember )
	{
		if ( mIsMember != isMember )
		{
			mIsMember = isMember;
			this.setFooterType( mFooterType );
		}
	}
	
	/**
	 * Returns the clicked item's index in the shown list, 1000 while a touch is blocked, and -1
	 * otherwise.
	 */
	public int update( int x, int y, int touchAction )
	{
		// Cleared on every call, so isFooterListenerExecuted reports only the latest update.
		mListenerExecuted = false;

		if ( mMenuDrawItems == null )
		{
			return -1;
		}

		if(bTouchFlag)
		{
			if( BsTouchSynchronizer.isUpEvent( touchAction ) )
			{
				bTouchFlag = false;
				
			}
			return 1000;
		}

		
		int ret = -1;

		int len = mMenuDrawItems.size();
		for ( int i = 0; i < len; i++ )
		{
			Item item = mMenuDrawItems.get( i );
			if ( item != null )
			{
				if( BsTouchSynchronizer.isDownEvent( touchAction ) )
				{
					if( item.isContain( x, y ) )
					{
						
						// Blocks a fast repeat: with lFooterTouchTime 5000, a press at 5800 gives
						// 5000 >= 4800 and is blocked, while one at 6100 gives 5000 >= 5100 and is
						// accepted.
						if(FooterView.lFooterTouchTime >= ( System.currentTimeMillis() - 1000))
						{
							FooterView.bTouchFlag = true;
							return 1000;
						}
						else
						{
							item.setSelected( true );
							item.setFocus( true );
							
							FooterView.lFooterTouchTime = System.currentTimeMillis();
						
						}
					}
				}
				else if( BsTouchSynchronizer.isUpEvent( touchAction ) )
				{
					// An up clears focus on each item it reaches, but selection survives an up
					// outside the item; only a click clears it, through unselectedAll.
					item.setFocus( false );
					if( item.isSelected() && item.isContain( x, y ) )
					{
						item.doListener();
						mListenerExecuted = true;
						unselectedAll();
						// Returning here stops the loop, so one up event fires at most one
						// listener.
						return i;
					}
				}
				else if( BsTouchSynchronizer.isMoveEvent( touchAction ) )
				{
					// Only the pressed item tracks the finger, showing the pushed background only
					// while the finger is over it.
					if ( item.isSelected() )
					{
						item.setFocus( item.isContain( x, y ) );
					}
				}
			}
		}

		return ret;
	}

	public boolean isFooterListenerExecuted()
	{
		return mListenerExecuted;
	}
	
	/**
	 * Binds the texture, queues each shown item, renders the batch, then clears the queue so the
	 * next frame starts empty.
	 */
	public void draw()
	{
		if ( mMenuDrawItems == null || mBsDrawEx == null || mTextureId == -1 )
		{
			if( BsLog.isEnable() )
			{
				BsLog.warning( "FooterView", "draw() mMenuDrawItems==null || mBsDrawEx==null || mTextureId==-1 ");
			}
			return;
		}
		mBsDrawEx.setTexture( mTextureId, 512f );
		for ( final Item item : mMenuDrawItems )
		{
			if ( item != null )
			{
				item.draw();
			}
		}
		mBsDrawEx.render( BsCanvas.getGL() );
		mBsDrawEx.clear();
	}
	
	/**
	 * Also stores the type on the item, so each Item knows which ItemType it is.
	 */
	private void setRectangle( final ItemType type, final Rectangle rect )
	{
		if ( mMenuItems == null || rect == null )
		{
			return;
		}
		Item item = mMenuItems[ type.getInt() ];
		if ( item != null )
		{
			item.setRectangle( rect );
			item.setType( type );
		}
	}
	
	/**
	 * Resets focus and selection on every shown item after a click.
	 */
	private void unselectedAll()
	{
		for ( final Item item : mMenuDrawItems )
		{
			if ( item != null )
			{
				item.setFocus( false );
				item.setSelected( false );
			}
		}
	}
}
