/*
 * Turns an anchor point plus an image size into other reference points, with one constant per
 * pairing of horizontal (left, centre, right) and vertical (upper, middle, lower) placement.
 * getBottomLeftX/Y give the bottom-left corner for an anchor at x or y, getCenterX/Y give the
 * image centre, and getOriginX/Y give the anchor's offset from that corner. The arithmetic treats
 * y as growing upward, so an UPPER anchor lies on the top edge. For every constant,
 * getBottomLeftX(x, w) + getOriginX(w) equals x, and the same holds for y.
 */
package com.veldevo.shougiol;

/**
 * 画像の中点を特定
 */
public enum ImageAnchor {
    /** 縦横方向の中央 */
    CENTER{
        // Halving truncates, so with x = 100 and width 5 the corner is 100 - 2 = 98 and the origin
        // offset is 2, which adds back to 100.
        public int getBottomLeftX(int x, int width){ return x-(width/2); }
        public int getBottomLeftY(int y, int height) { return y-(height/2); }
        public int getCenterX(int x,int w){ return x; }
        public int getCenterY(int y,int h) { return y; }
        public int getOriginX(int width){ return width/2; }
        public int getOriginY(int height){ return height/2; }
    },
    /** 縦の上方向、横の中央 */
    UPPER{
        public int getBottomLeftX(int x, int width){ return x-(width/2); }
        // The anchor is on the top edge, so the bottom is a full height below it, and the centre
        // is half a height below.
        public int getBottomLeftY(int y, int height) { return y-height; }
        public int getCenterX(int x,int w){ return x; }
        public int getCenterY(int y,int h) { return y-(h/2); }
        public int getOriginX(int width){ return width/2; }
        public int getOriginY(int height){ return height; }
    },
    /** 縦のした方向、横の中央 */
    LOWER{
        public int getBottomLeftX(int x, int width){ return x-(width/2); }
        // The anchor is on the bottom edge, so the corner's y is y itself and the centre lies half
        // a height above.
        public int getBottomLeftY(int y, int height) { return y; }
        public int getCenterX(int x,int w){ return x; }
        public int getCenterY(int y,int h) { return y + (h/2); }
        public int getOriginX(int width){ return width/2; }
        public int getOriginY(int height){ return 0; }
    },
    /** 縦の上方向、横の左 */
    UPPERLEFT{
        public int getBottomLeftX(int x, int width){ return x; }
        public int getBottomLeftY(int y, int height) { return y-height; }
        // A left-edge anchor puts the centre half a width to the right of x.
        public int getCenterX(int x,int w){ return x+(w/2); }
        public int getCenterY(int y,int h) { return y-(h/2); }
        public int getOriginX(int width){ return 0; }
        public int getOriginY(int height){ return height; }

    },
    /** 縦の下方向、横の左 */
    LOWERLEFT{
        public int getBottomLeftX(int x, int width){ return x; }
        public int getBottomLeftY(int y, int height) { return y; }
        public int getCenterX(int x,int w){ return x+(w/2); }
        public int getCenterY(int y,int h) { return y+(h/2); }
        public int getOriginX(int width){ return 0; }
        public int getOriginY(int height){ return 0; }
    },
    /** 縦の中央、横の左 */
    LEFT{
        public int getBottomLeftX(int x, int width){ return x; }
        public int getBottomLeftY(int y, int height) { return y-(height/2); }
        public int getCenterX(int x,int w){ return x+(w/2); }
        public int getCenterY(int y,int h) { return y; }
        public int getOriginX(int width){ return 0; }
        public int getOriginY(int height){ return height/2; }
    },
    /** 縦の上方向、横の右 */
    UPPERRIGHT{
        // A right-edge anchor puts the corner a full width to the left, and the origin offset is
        // the whole width.
        public int getBottomLeftX(int x, int width){ return x-width; }
        public int getBottomLeftY(int y, int height) { return y-height; }
        public int getCenterX(int x,int w){ return (x)-(w/2); }
        public int getCenterY(int y,int h) { return y-(h/2); }
        public int getOriginX(int width){ return width; }
        public int getOriginY(int height){ return height; }

    },
    /** 縦の下方向、横の右 */
    LOWERRIGHT{
        public int getBottomLeftX(int x, int width){ return x-width; }
        public int getBottomLeftY(int y, int height) { return y; }
        public int getCenterX(int x,int w){ return (x)-(w/2); }
        public int getCenterY(int y,int h) { return y+(h/2); }
        public int getOriginX(int width){ return width; }
        public int getOriginY(int height){ return 0; }
    },
    /** 縦の中央、横の右 */
    RIGHT{
        // Vertically centred like CENTER, so with y = 50 and height 10 the corner's y is 45;
        // horizontally it is anchored on the right edge.
        public int getBottomLeftX(int x, int width){ return x-width; }
        public int getBottomLeftY(int y, int height) { return y-(height/2); }
        public int getCenterX(int x,int w){ return x-(w/2); }
        public int getCenterY(int y,int h) { return y; }
        public int getOriginX(int width){ return width; }
        public int getOriginY(int height){ return height/2; }
    };

    // X
    public abstract int getBottomLeftX(int x, int width);
    // y
    public abstract int getBottomLeftY(int y, int height);
    // X
    public abstract int getOriginX(int width);
    // y
    public abstract int getOriginY(int height);
    // 中心点 X
    public abstract int getCenterX(int x,int w);
    // 中心点 y
    public abstract int getCenterY(int y,int h);
}
