/*
 * Lays out a string as lines of text, renders those lines into a shared texture and then draws
 * them from it. createText breaks the source into lines at newlines and at a width measured in
 * full-width characters, and counts the height as it goes. setTexture must be called before
 * createTextureText, which renders each line at x 512 from a given row downward and records the
 * row it used. draw does nothing until that rendering has happened, then draws each line from its
 * recorded row at the set position plus an offset, either scaled or cropped.
 */
package com.veldevo.shougiol;

import com.veldevo.BsSDK.BsImage;
import com.veldevo.BsSDK.BsLog;
import com.veldevo.BsSDK.Rectangle;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

class TextDrawable {
    private static final String TAG = "TextDrawable";
    /**
     * Default line length for createText(String), measured in full-width characters.
     */
    private final int DEFAULT_IMG_TEXT_LINENUM = 18;
    private final int DEFAULT_IMG_TEXT_SIZE = 16;
    /**
     * Default gap above the first line, used both in drawableHeight and in draw's y position.
     */
    private final int DEFAULT_IMG_TEXT_ADLINE = 3;

    private List<LineText> textList;
    private BsImage mTexture;
    private boolean textCreated;
    private int posX;
    private int posY;
    private int textSize;
    private int textLineSpace;
    private int anchor;
    /**
     * Set by createText to textLineSpace plus textSize for each line it produces.
     */
    private int drawableHeight;
    private int colorR, colorG, colorB;
    private boolean clipping;
    private Rectangle clippingRect;

    public TextDrawable() {
        textCreated = false;
        mTexture = null;
        textList = new ArrayList<LineText>();
        textCreated = false;
        posX = posY = 0;
        textSize = DEFAULT_IMG_TEXT_SIZE;
        textLineSpace = DEFAULT_IMG_TEXT_ADLINE;
        anchor = 3;
        drawableHeight = 0;
        setColor(TextColor.BLACK);
        clipping = false;
    }

    public void setPosition(int x, int y) {
        posX = x;
        posY = y;
    }

    /**
     * Passed unchanged to SimpleDrawer on every draw call.
     */
    public void setAnchor(int anchor) {
        this.anchor = anchor;
    }

    public void setColor(TextColor color) {
        this.colorR = color.r;
        this.colorG = color.g;
        this.colorB = color.b;
    }

    public int getDrawableHeight() {
        return drawableHeight;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextLineSpace(int space){
        textLineSpace = space;
    }

    /**
     * Once this is called, every draw goes through cropDraw against this rectangle, and nothing
     * here turns clipping back off.
     */
    public void setClipping(Rectangle rectangle) {
        clipping = true;
        clippingRect = rectangle.copy();
    }

    public void setTexture(BsImage texture) {
        mTexture = texture;
    }

    /**
     * Renders each line into mTexture, starting at row srcY and moving down by textSize, and
     * stores each line's row in yOff and its returned width in width. The return value is the
     * first free row, so several drawables can share one texture; for example, three lines of size
     * 16 starting at row 100 return 148.
     */
    public int createTextureText(int srcY) {
        int textSrcY = srcY;
        for (int i = 0; i < textList.size(); i++) {
            LineText line = textList.get(i);
            BsLog.warning(TAG, "init Iteminfo createItemInfoText lineText=" + line.text);
            line.width = mTexture.setSubImage(line.text, 512, textSrcY, textSize, colorR, colorG, colorB, true);
            line.yOff = textSrcY;
            textSrcY += textSize;
        }
        textCreated = true;
        return textSrcY;
    }

    /**
     * @param srcText The text to be drawn
     * @param lineLength How many "WHOLE SIZE" characters displayed per line
     */
    public void createText(String srcText, int lineLength) {
        // Each call rebuilds textList from scratch. The height starts from the top gap and grows
        // by textSize per line, so three lines of size 16 with a gap of 3 give 51.
        drawableHeight = textLineSpace; // 一番上にスペースを空ける
        textList.clear();
        // sub carries how many extra characters the previous line took beyond lineLength, so the
        // next line starts where that one ended.
        int sub = 0;
        int srcTextLength = srcText.length();

        for (int i = 0; i < srcTextLength; i += lineLength) {
            // Together with the loop's i += lineLength, this moves i to the end of the previous
            // line.
            i += sub;
            if (i >= srcTextLength) {
                break;
            }
            drawableHeight += textSize;
            int subPos = i+lineLength;
            int srcFindEndPos = (subPos < srcTextLength)? subPos : srcTextLength;
            String tmp = srcText.substring(i, srcFindEndPos);
            // A newline within the next lineLength characters ends the line there; the newline
            // itself is dropped.
            int index = tmp.indexOf('\n');
            if (0 <= index) {
                LineText lineText = new LineText(
                        srcText.substring(i, i + index));
                textList.add(lineText);
                // Sets i so that the loop step lands just past the newline: with i=0, index=5 and
                // lineLength=18, i becomes -12 and the step brings it to 6.
                i = i + index + 1 - lineLength;
                sub = 0;
                BsLog.warning(TAG,"init Iteminfo add linebreak lineText="+lineText.text+", index="+index+", i="+i);
                continue;
            } else if (subPos >= srcTextLength) {
                subPos = srcTextLength;
                LineText lineText = new LineText(
                        srcText.substring(i, subPos));
                textList.add(lineText);
                BsLog.warning(TAG, "init Iteminfo last lineText=" + lineText.text + ", i=" + i);
                break;
            }

            try {
                String temp = srcText.substring(i, subPos);
                // Half-width characters take one Shift_JIS byte and full-width ones two, so this
                // is the span's width in full-width units.
                float byteLength = temp.getBytes("Shift_JIS").length / 2.0f; // 全角換算の文字数
                // sub widens the line for half-width text: 18 ASCII characters give 18 bytes, 9
                // units and sub 9, making a 27-character line, while 18 full-width characters give
                // sub 0.
                sub = temp.length() - Math.round(byteLength);

                int lineEndIndex = subPos + sub;
                BsLog.warning(TAG, "init before create LineText srcTextLength=" + srcTextLength
                                + ", srcText=" + srcText
                                + ", temp="+ temp
                                + ", tempBytes="+ temp.getBytes("Shift_JIS").length
                                + ", temp.length()=" + temp.length()
                                + ", roundedByteLength=" + Math.round(byteLength)
                                + ", i=" + i
                                + ", subPos=" + subPos
                                + ", tempSub=" + sub
                                + ", lineEndIndex=" + lineEndIndex);

                // The widened end can run past the string, so it is capped at the string's length.
                if (lineEndIndex > srcTextLength) {
                    lineEndIndex = srcTextLength;
                    BsLog.warning(TAG, "init before create LineText too long!!! Shorten lineEndIndex=" + lineEndIndex);
                }
                String tmpText = srcText.substring(i, lineEndIndex);
                int lineBreakIndex = tmpText.indexOf('\n');
                // A newline inside the widened part still ends the line, and i and sub are reset
                // the same way as above.
                if (0 <= lineBreakIndex) {
                    tmpText = tmpText.substring(0, lineBreakIndex);
                    i = i + lineBreakIndex + 1 - lineLength;
                    sub = 0;
                }
                BsLog.warning(TAG, "init before create LineText tmpText=" + tmpText);
                LineText lineText = new LineText(tmpText);
                textList.add(lineText);
            }
            catch(UnsupportedEncodingException e){
                // Without Shift_JIS support, the lines built so far are kept and the rest of the
                // text is dropped.
                BsLog.warning(TAG,"init Iteminfo Faild Mes = "+e);
                break;
            }
        }
    }

    /**
     * Uses the default of 18 full-width characters per line.
     */
    public void createText(String srcText) {
        createText(srcText, DEFAULT_IMG_TEXT_LINENUM);
    }

    public void draw(int offsetX, int offsetY) {
        draw(offsetX, offsetY, 1.0f);
    }

    public void draw(final int offsetX, final int offsetY, float scale) {
        // Lines have no texture rows until createTextureText has run, so nothing is drawn before
        // that.
        if (textCreated == false) {
            return;
        }
        for (int i = 0; i < textList.size(); i++) {
            LineText line = textList.get(i);
            // scale only changes the destination size in the unclipped path; line positions and
            // the clipped path use the unscaled textSize.
            int drawW = (int)(line.width * scale);
            int drawH = (int)(textSize * scale);
            if (clipping) {
                // The source is the line's strip at x 512, row yOff, and line i is placed
                // textSize*i below the top gap.
                SimpleDrawer.cropDraw(posX + offsetX, posY + offsetY + textSize * i + textLineSpace,
                        512, line.yOff, line.width, textSize, clippingRect, anchor);
            } else {
                SimpleDrawer.draw(posX + offsetX, posY + offsetY + textSize * i + textLineSpace,
                        512, line.yOff, line.width, textSize, drawW, drawH, anchor);
            }
        }
    }

    /**
     * One rendered line: its text, its row in the texture, and the width returned by setSubImage.
     */
    class LineText {

        String text;
        int    yOff;
        int    width;

        public LineText(String srcText){
            text = srcText;
        }
    }

    /**
     * Colours given as 0–255 RGB components, which setColor copies into the drawable.
     */
    enum TextColor {
        BLACK(0,0,0),
        RED(255,0,0);

        public int r;
        public int g;
        public int b;

        TextColor(int r, int g, int b)
        {
            this.r = r;
            this.g = g;
            this.b = b;
        }

        public void copy(final TextColor src){
            this.r = src.r;
            this.g = src.g;
            this.b = src.b;
        }
    }
}
