/*
 * Lays out one string inside a rectangle and draws it on an Android Canvas, splitting it into
 * lines that fit the rectangle's width and placing each line's baseline by the chosen alignment.
 * The text, rectangle and paint setters set mIsKeyParaChange only when the new value differs.
 * constructHeightFixDrawData and constructHeightExpandableDrawData rebuild mDrawDataList only
 * while that flag is set, so callers set text, paint and rect, then call one construct method,
 * then draw. The fixed-height build caps the row count to what fits and ends cut-off text with
 * "...", while the expandable build stacks every line from the top. Each rebuild moves old line
 * objects into mIdleDrawDataList for getIdleDrawData to reuse, and move shifts the rectangle and
 * built lines without rebuilding.
 */
package com.vellatro.uilib;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Point;
import android.graphics.Rect;

import java.util.ArrayList;

public class TextDrawData
{
    /**
     * Densities at or below KFloatZero are ignored and leave both density and spacing as they
     * were. Otherwise the density is stored and the current mLineBetweenSpace is scaled by it and
     * truncated, so the default 2 becomes 3 with density 1.5 and stays 2 with density 1.3.
     */
    public void setScreenDensity(float screenDensity)
    {
        if( screenDensity <= KFloatZero )
        {
            // erro set
            return;
        }
        
        mScreenDensity = screenDensity;
        mLineBetweenSpace = (int)(mLineBetweenSpace * mScreenDensity);
    }
    
    public int getLineBetweenSpace()
    {
        return mLineBetweenSpace;
    }
    
    /**
     * The value is stored as given, without density scaling, and does not mark the layout as
     * changed. Only the fixed-height multi-line build adds this gap between rows, so it takes
     * effect at the next rebuild caused by a text, rect or paint change.
     */
    public void setLineBetweenSpace(int lineBetweenSpace)
    {
        mLineBetweenSpace = lineBetweenSpace;
    }
    
    public String getText()
    {
    	return mText;
    }

    /**
     * Nothing happens when the text is equal, two nulls included. Otherwise the layout is marked
     * changed and the built lines move to the idle pool, so draw shows nothing until a construct
     * method runs again.
     */
    public void setText(String text)
    {
        if(!isTextEqual(mText, text))
        {
            mIsKeyParaChange = true;
            mText= text;
            if(mDrawDataList != null)
            {
                if(mIdleDrawDataList == null)// first need draw list
                {
                    mIdleDrawDataList = new ArrayList<DrawData>();
                }
                
                mIdleDrawDataList.addAll(mDrawDataList);// append to idle draw data
                
                mDrawDataList.clear();
            }
        }
    }

    /**
     * An equal rectangle returns at once. A null rectangle never counts as equal, so it always
     * marks the layout changed and collapses the bounds to zero. Both construct methods then
     * return early and leave the flag set for the next valid rectangle.
     */
    public void setRect(Rect rect)// isEqual
    {
        if(isRectEqual(rect))
        {
            return;
        }

        mIsKeyParaChange = true;

        if(rect != null)
        {
            mRectLeft = rect.left;
            mRectTop= rect.top;
            mRectRight = rect.right;
            mRectBottom = rect.bottom;
        }
        else
        {
            mRectLeft = 0;
            mRectTop= 0;
            mRectRight = 0;
            mRectBottom = 0;
        }
    }

    /**
     * Works like the Rect overload but takes raw edges. The construct methods skip layout whenever
     * right minus left or bottom minus top is not positive.
     */
    public void setRect(int left,int top,int right,int bottom)// isEqual
    {
        if(isRectEqual(left,top,right,bottom))
            return;

        mIsKeyParaChange = true;

        mRectLeft = left;
        mRectTop= top;
        mRectRight = right;
        mRectBottom = bottom;
    }
    
    public int getLeft()
    {
    	return mRectLeft;
    }
    
    public int getTop()
    {
    	return mRectTop;
    }
    
    public int getRight()
    {
    	return mRectRight;
    }
    
    public int getBottom()
    {
    	return mRectBottom;
    }

    /**
     * isPaintEqual compares only text size, style and color with the values cached from the last
     * accepted paint. A different Paint object with those three values equal is therefore ignored,
     * and the old object stays in use. A null paint is never equal, is stored, and leaves the
     * cached values untouched.
     */
    public void setPaint(Paint paint)// isEqual
    {
        
        if(isPaintEqual(paint))
        {
            return;
        }


        mIsKeyParaChange = true;

        mPaint = paint;

        // These cached values, not the Paint object itself, are what later setPaint calls are
        // compared against.
        if( mPaint != null )
        {
            mPaintStyle = mPaint.getStyle();
            mPaintSize = mPaint.getTextSize();
            mColor = mPaint.getColor();
        }
    }
    
    /**
     * Read only by constructHeightFixDrawData. While false, text that is too wide or contains a
     * newline becomes one row, shortened with "..." when longer than three characters. Setting it
     * does not mark the layout changed.
     */
    public void setIsDrawMultiLine(boolean isDrawMultiLine)
    {
    	mIsMultiLine = isDrawMultiLine;
    }
        
    /**
     * The three horizontal flags are kept mutually exclusive. When none has been set, every build
     * falls into its final else branch and places lines at the left edge.
     */
    public void setXAlignLeft() 
    {
    	mIsXAlignLeft = true;
    	mIsXAlignCenter = false;
    	mIsXAlignRight = false;
    }
    
    /**
     * With neither vertical flag set, the fixed-height build centers the text vertically. The
     * expandable build ignores both flags and always starts at the top.
     */
    public void setYAlignTop() 
    {
    	mIsYAlignTop = true;
    	mIsYAlignBottom = false;
    }

    public void setXAlignCenter() 
    {
    	mIsXAlignLeft = false;
    	mIsXAlignCenter = true;
    	mIsXAlignRight = false;
    }
    
    public void setXAlignRight() 
    {
    	mIsXAlignLeft = false;
    	mIsXAlignCenter = false;
    	mIsXAlignRight = true;
    }
    
    public void setYAlignBottom() 
    {
    	mIsYAlignTop = false;
    	mIsYAlignBottom = true;
    }
   
    
    public TextDrawData()
    {
    }

    /**
     * Re-places the already built lines so the block is centered between topY and bottomY, and
     * overwrites the rectangle's top and bottom with them. X positions stay as built, and
     * mLineBetweenSpace is not used. Without a paint nothing changes; with no built lines only the
     * bounds change.
     */
    public void setExpandaleDrawVerticalCentral(int x, int topY, int bottomY)
    {
        if( mPaint == null )
            return;
        
        mRectTop = topY;
        mRectBottom = bottomY;
        
        if( ( mDrawDataList != null) && (mDrawDataList.size() > 0) )
        {
            FontMetricsInt fMInt = mPaint.getFontMetricsInt();
            // Line height runs from the font's top (negative, above the baseline) to its bottom
            // (positive, below it). Subtracting the bottom from a line box's lower edge gives that
            // line's baseline, which is the y that Canvas.drawText expects.
            int lineHeight = fMInt.bottom - fMInt.top;
            int drawBaseLine = - fMInt.bottom;
            // Half of the height left over after stacking all lines; it is negative when the lines
            // overflow. Example: topY 0, bottomY 100, two lines of height 30 and a font bottom of
            // 7 give an offset of 20, with baselines at 43 and 73.
            int verticalMiddleOffset = ( bottomY - topY - mDrawDataList.size() * lineHeight )/ 2;
            for( int i = 0; i < mDrawDataList.size(); ++i)
            {
                if( i < mDrawDataList.size())
                {
                    mDrawDataList.get(i).drawStartPoint.y = mRectTop + lineHeight * ( i + 1 ) + drawBaseLine + verticalMiddleOffset;
                }
                else
                {
                    // error
                    break;
                }
            }
            
        }
    }
    
    /**
     * Counts the lines built by the last construct call. It is 0 before the first build, and again
     * after a text change until the next build.
     */
    public int getTextLines() 
    {
        if( mDrawDataList == null )
        {
            return 0;
        }


        return mDrawDataList.size();
    }

    /**
     * Uses the same font-metric height as the builds, without mLineBetweenSpace. Callers sizing a
     * rectangle for the fixed-height multi-line build must add the gaps themselves.
     */
    public int getTextLineHeight() 
    {
        if( mPaint == null )
        {
            return 0;
        }

        FontMetricsInt fMInt = mPaint.getFontMetricsInt();
        int lineHeight = fMInt.bottom - fMInt.top;
        
        return lineHeight;
    }

    /**
     * Nothing is rebuilt unless a setter marked the layout changed and the rectangle has positive
     * width and height. Past those checks the flag is cleared before text and paint are checked.
     * So null or empty text, or a missing paint, ends the call with the previous lines left in
     * place.
     */
    public void constructHeightFixDrawData()
    {
        if(!mIsKeyParaChange)
            return;

        int rectWidth = mRectRight - mRectLeft;
        int rectHeight = mRectBottom - mRectTop;
        if( (rectWidth <= 0) || (rectHeight <= 0) )
            return;

        mIsKeyParaChange = false;


        if( (mText == null) ||(mPaint == null) || (mText.length() <= 0) )
        {
            return;
        }

        // first: get idle drawData list or create new draw data list
        if( mDrawDataList == null )
        {
            mDrawDataList = new ArrayList<TextDrawData.DrawData>();
        }
        else
        {
            if(mIdleDrawDataList == null)// first need draw list
            {
                mIdleDrawDataList = new ArrayList<DrawData>();
            }
            
            // Old lines go to the idle pool before the list is emptied, so getIdleDrawData can
            // hand them back during this build instead of allocating new ones.
            mIdleDrawDataList.addAll(mDrawDataList);// append to idle draw data
            
            mDrawDataList.clear();
        }


        FontMetricsInt fMInt = mPaint.getFontMetricsInt();
        // The width is truncated to int. Text with no newline whose width is within the rectangle
        // takes the single-row path at the end; anything else goes to the multi-line or truncated
        // single-line path.
        int textWidth = (int)mPaint.measureText(mText);
        int lineHeight = fMInt.bottom - fMInt.top;
        int drawStartPointYOffset = - fMInt.bottom;
        // cannot draw in one line
        if( mText.contains("\n") || (textWidth > rectWidth) )
        {
            if(mIsMultiLine)
            {
                // Rows that fit fully, plus one more when the remainder is at most 10 pixels short
                // of a full row. Height 100 with line height 30 gives 3 rows (remainder 10, short
                // by 20), while height 115 gives 4 (remainder 25, short by 5). mLineBetweenSpace
                // is not counted here, and at least one row is allowed.
                int lineCount = rectHeight / lineHeight;
                int leftHeight = rectHeight % lineHeight - lineHeight;
                
                if(( leftHeight < 0 )&&( leftHeight >= -10 ))
                {
                    // text is more or less all can show, add one line
                    lineCount++;
                }

                if( lineCount <= 0 )
                {
                    lineCount = 1;
                }

                boolean hasLeftText = false;
                int leftTextBeginPosition = 0;
                // Each pass takes the unconsumed remainder and cuts it at its first newline. It
                // then fits the longest prefix into the width and advances leftTextBeginPosition
                // past what was placed.
                while( leftTextBeginPosition < mText.length() )
                {
                    
                    String drawText = mText.substring(leftTextBeginPosition,mText.length());
                    boolean isMoveNextPosition = false;
                    int newLineIndex = drawText.indexOf("\n");
                    // A newline at the very start is skipped, and the whole rest, later newlines
                    // included, becomes the segment to fit.
                    if(newLineIndex == 0)
                    {
                        drawText = drawText.substring(1,drawText.length());
                        isMoveNextPosition = true;
                    }
                    else if(newLineIndex > 0)
                    {
                        drawText = drawText.substring(0,newLineIndex);
                        isMoveNextPosition = true;
                    }

                    int drawLineLength = drawText.length();
                    // getStringWithRect returns an empty string when not even one character fits,
                    // which ends the loop below.
                    drawText = getStringWithRect(drawText, rectWidth, mPaint);
                    if(( drawText != null )&&(drawText.length() > 0))
                    {
                        // skip the line break only when the whole line fits
                        if(drawText.length() == drawLineLength)
                            leftTextBeginPosition += drawText.length() + (isMoveNextPosition?1:0);
                        else
                        {
                            // When only part of the segment fits, the position advances by that
                            // part alone, so the rest of the segment starts the next row. Example:
                            // remainder "abcdef\ngh" with room for four characters places "abcd",
                            // then "ef" (whole, so its newline is consumed too), then "gh".
                            leftTextBeginPosition += drawText.length() + (newLineIndex == 0 ? 1 : 0);
                        }
                        // Reuses a pooled line when there is one. Only a fresh DrawData needs a
                        // new Point, since pooled ones keep theirs and get both coordinates
                        // overwritten.
                        DrawData drawData = getIdleDrawData();
                        if( drawData == null )
                        {
                            drawData = new DrawData();
                            drawData.drawStartPoint = new Point();
                        }
                        
                        drawData.text = drawText;
                        int drawTextWidth = (int)mPaint.measureText(drawText);
                    
                        if( mIsXAlignLeft )
                        {
                            drawData.drawStartPoint.x = mRectLeft;
                        }
                        else if( mIsXAlignCenter )
                        {
                            // Centers the row in the rectangle, then moves it 2 pixels right when
                            // its measured width is odd. Example: left 0, width 100 and a 51-pixel
                            // row give 24 plus 2, so x is 26.
                            drawData.drawStartPoint.x = (mRectLeft + (rectWidth - drawTextWidth)/2);
                            if(( drawTextWidth % 2 ) > 0)// if Odd number
                            {
                                drawData.drawStartPoint.x += 2;// add a little offset for center align
                            }

                        }
                        else if( mIsXAlignRight )
                        {
                            drawData.drawStartPoint.x = mRectRight - drawTextWidth;
                        }
                        else
                        {
                            drawData.drawStartPoint.x = mRectLeft;
                        }

                        mDrawDataList.add(drawData);
                    }
                    else
                    {
                        // Nothing fit this pass, so the build stops without marking leftover text
                        // for an ellipsis.
                        hasLeftText = false;
                        break;
                    }

                    // Once the row budget is full the loop stops. Leftover text is flagged only
                    // when at least two characters remain, so with a 20-character text and
                    // position 19 the last row gets no ellipsis.
                    if( (mDrawDataList.size() >= lineCount   ))
                    {
                        if(leftTextBeginPosition < (mText.length() - 1) )
                        {
                            hasLeftText = true;
                        }
                        break;
                    }
                }
            
                // From here lineCount is the number of rows actually built, so the height and
                // ellipsis checks below use the real count.
                if( lineCount >= mDrawDataList.size() )
                {
                    lineCount = mDrawDataList.size();
                }
            
                // Example: three rows of 30 with the default 2-pixel gap give 3*30 + 2*2 = 94.
                int totalLineHeight = lineCount * lineHeight + ( lineCount - 1 ) * mLineBetweenSpace;

            

                // Offset of the block's top inside the rectangle: zero for top, all spare height
                // for bottom, half of it otherwise. With height 100 and a block of 94 the centered
                // offset is 3. A block taller than the rectangle is clamped to start at the top.
                int rectDrawStartYOffset = 0;
                if( mIsYAlignTop )
                {
                    rectDrawStartYOffset = 0;
                }
                else if( mIsYAlignBottom )
                {
                    rectDrawStartYOffset = rectHeight - totalLineHeight;
                }
                else // default is center
                {
                    rectDrawStartYOffset = (rectHeight - totalLineHeight )/2;
                }

                if( rectDrawStartYOffset < 0 )
                {
                    rectDrawStartYOffset = 0;
                }

            

                for( int i = 0; i < mDrawDataList.size(); ++i)
                {
                    if( i < mDrawDataList.size())
                    {
                        DrawData drawData = mDrawDataList.get(i);
                        String drawString = drawData.text;

                        // Only the last row is changed, and only when text was left over: its last
                        // two characters are replaced by "...", so "abcdef" becomes "abcd...". A
                        // row shorter than three characters becomes just "...". The new text is
                        // not re-measured, and x stays as computed for the original row.
                        if((hasLeftText)&&(i == (lineCount - 1)))
                        {
                            if(drawString.length() >= 3)
                            {
                                drawString = drawString.substring(0, drawString.length() - 2) + "...";
                                drawData.text = drawString;
                            }
                            else
                            {
                                drawData.text = "...";
                            }
                        }

                        // Baseline of row i: the row's lower edge after i full rows and i gaps,
                        // lifted by the font's bottom, then shifted by the alignment offset.
                        // Example: top 0, height 30, gap 2, bottom 7 and offset 3 put row 1 at 0 +
                        // 60 + 2 - 7 + 3 = 58.
                        drawData.drawStartPoint.y = mRectTop + lineHeight * ( i + 1 ) + i * mLineBetweenSpace + drawStartPointYOffset + rectDrawStartYOffset;
                    }
                    else
                    {
                        // error
                        break;
                    }
                }
            }
            else// not multi line
            {
                // Single-line mode fits the longest prefix. It then replaces that prefix's last
                // three characters with "..." whenever it has more than three, so "abcdefgh"
                // becomes "abcde...". A fitted prefix of three or fewer characters is drawn
                // unchanged.
                String drawTempString = getStringWithRect(mText, rectWidth , mPaint);
                String drawString = null;
                if(drawTempString.length() > 3)
                {
                    drawString = drawTempString.substring(0, drawTempString.length() - 3)+"...";
                }
                else
                {
                    drawString = drawTempString;
                }
            
                DrawData drawData = getIdleDrawData();
                if( drawData == null )
                {
                    drawData = new DrawData();
                    drawData.drawStartPoint = new Point();
                }
            
                drawData.text = drawString;
                int drawStringWidth = (int)mPaint.measureText(drawString);
            
            
                if( mIsXAlignLeft )
                {
                    drawData.drawStartPoint.x = mRectLeft;
                }
                else if( mIsXAlignCenter )
                {
                    // Same centering as the multi-line rows: spare width halved, plus 2 pixels
                    // when the measured width is odd.
                    drawData.drawStartPoint.x = mRectLeft + ((rectWidth - drawStringWidth)/2);
                    if((drawStringWidth % 2) > 0)// if Odd number
                    {
                        drawData.drawStartPoint.x += 2;// add a little offset for center align
                    }

                }
                else if( mIsXAlignRight )
                {
                    drawData.drawStartPoint.x = mRectRight - drawStringWidth;
                }
                else
                {
                    drawData.drawStartPoint.x = mRectLeft;
                }
            
                // Top places the baseline of a first row, and bottom lifts the baseline by the
                // font's bottom so descenders end at mRectBottom. Center puts the line box's
                // middle at the rectangle's middle: height 100, line height 30 and bottom 7 give
                // mRectTop + 65 - 7 = mRectTop + 58.
                if( mIsYAlignTop )
                {
                    drawData.drawStartPoint.y = mRectTop + lineHeight + drawStartPointYOffset;// first is top
                }
                else if( mIsYAlignBottom )
                {
                    drawData.drawStartPoint.y = mRectBottom + drawStartPointYOffset;
                }
                else // default is center
                {
                    drawData.drawStartPoint.y = mRectTop + (rectHeight + lineHeight )/2 + drawStartPointYOffset;
                }

                mDrawDataList.add(drawData);
            }
        }
        else
        {
            // Spare width when the whole text fits. Here the odd test is on this spare width
            // rather than on the text width, so a 61-pixel text in 100 pixels gets 19 plus 2, x =
            // mRectLeft + 21.
            int addedTextWidth = rectWidth - textWidth;
            DrawData drawData = getIdleDrawData();
            if( drawData == null )
            {
                drawData = new DrawData();
                drawData.drawStartPoint = new Point();
            }
        
            drawData.text = mText;

            if( mIsXAlignLeft )
            {
                drawData.drawStartPoint.x = mRectLeft;
            }
            else if( mIsXAlignCenter )
            {
                drawData.drawStartPoint.x = mRectLeft + (addedTextWidth / 2);
                if(( addedTextWidth % 2 ) > 0)// if Odd number
                {
                    drawData.drawStartPoint.x += 2;// add a little offset for center align
                }

            }
            else if( mIsXAlignRight )
            {
                drawData.drawStartPoint.x = mRectRight - textWidth;
            }
            else
            {
                drawData.drawStartPoint.x = mRectLeft;
            }
        
            if( mIsYAlignTop )
            {
                drawData.drawStartPoint.y = mRectTop + lineHeight + drawStartPointYOffset;// first is top
            }
            else if( mIsYAlignBottom )
            {
                drawData.drawStartPoint.y = mRectBottom + drawStartPointYOffset;
            }
            else // default is center
            {
                drawData.drawStartPoint.y = mRectTop + (rectHeight + lineHeight )/2 + drawStartPointYOffset;
            }

            mDrawDataList.add(drawData);
        }
    }


    /**
     * Builds lines for a rectangle whose height can grow. It uses the same change, size, text and
     * paint guards and the same pooling as constructHeightFixDrawData. It has no row limit,
     * ellipsis or vertical alignment, and ignores mIsMultiLine and mLineBetweenSpace, so lines
     * stack down from mRectTop and may run past mRectBottom. getTextLines times getTextLineHeight
     * gives the height used, and setExpandaleDrawVerticalCentral can recenter the lines
     * afterwards.
     */
    public void constructHeightExpandableDrawData()
    {
        if(!mIsKeyParaChange)
            return;

        int rectWidth = mRectRight - mRectLeft;
        int rectHeight = mRectBottom - mRectTop;
        if( (rectWidth <= 0) || (rectHeight <= 0) )
            return;

        mIsKeyParaChange = false;


        if( (mText == null) ||(mPaint == null) || (mText.length() <= 0) )
        {
            return;
        }

        // first: get idle drawData list or create new draw data list
        if( mDrawDataList == null )
        {
            mDrawDataList = new ArrayList<TextDrawData.DrawData>();
        }
        else
        {
            if(mIdleDrawDataList == null)// first need draw list
            {
                mIdleDrawDataList = new ArrayList<DrawData>();
            }
            
            mIdleDrawDataList.addAll(mDrawDataList);// append to idle draw data
            
            mDrawDataList.clear();
        }


        FontMetricsInt fMInt = mPaint.getFontMetricsInt();
        int textWidth = (int)mPaint.measureText(mText);
        int lineHeight = fMInt.bottom - fMInt.top;
        int drawStartPointYOffset = - fMInt.bottom;
        // cannot draw in one line
        if( mText.contains("\n") || (textWidth > rectWidth) )
        {
            int leftTextBeginPosition = 0;
            while( leftTextBeginPosition < mText.length() )
            {
                    
                String drawText = mText.substring(leftTextBeginPosition,mText.length());
                boolean isMoveNextPosition = false;
                int newLineIndex = drawText.indexOf("\n");
                // A newline cuts the segment, and that segment is placed whole without width
                // fitting, so only text after the last newline is wrapped to the width. An empty
                // segment, from a newline at the start of the remainder, ends the loop.
                if(newLineIndex >= 0)
                {
                    drawText = drawText.substring(0,newLineIndex);
                    isMoveNextPosition = true;
                }
                else
                {
                    drawText = getStringWithRect(drawText, rectWidth, mPaint);
                }

                if(( drawText != null )&&(drawText.length() > 0))
                {
                    // Advances past the placed segment and, when a newline cut it, past that
                    // newline too.
                    leftTextBeginPosition += drawText.length() + (isMoveNextPosition?1:0);
                    DrawData drawData = getIdleDrawData();
                    if( drawData == null )
                    {
                        drawData = new DrawData();
                        drawData.drawStartPoint = new Point();
                    }
                    
                    drawData.text = drawText;
                    int drawTextWidth = (int)mPaint.measureText(drawText);
                    
                    if( mIsXAlignLeft )
                    {
                        drawData.drawStartPoint.x = mRectLeft;
                    }
                    else if( mIsXAlignCenter )
                    {
                        drawData.drawStartPoint.x = (mRectLeft + (rectWidth - drawTextWidth)/2);
                        if(( drawTextWidth % 2 ) > 0)// if Odd number
                        {
                            drawData.drawStartPoint.x += 2;// add a little offset for center align
                        }

                    }
                    else if( mIsXAlignRight )
                    {
                        drawData.drawStartPoint.x = mRectRight - drawTextWidth;
                    }
                    else
                    {
                        drawData.drawStartPoint.x = mRectLeft;
                    }

                    mDrawDataList.add(drawData);
                }
                else
                {
                    break;
                }

            }

            for( int i = 0; i < mDrawDataList.size(); ++i)
            {
                if( i < mDrawDataList.size())
                {
                    DrawData drawData = mDrawDataList.get(i);
                    // Rows sit one line height apart from the top, with no gap. Example: top 0,
                    // height 30 and bottom 7 give baselines 23, 53 and 83.
                    drawData.drawStartPoint.y = mRectTop + lineHeight * ( i + 1 ) + drawStartPointYOffset;
                }
                else
                {
                    // error
                    break;
                }
            }
        }
        else
        {
            // Text that fits becomes a single row with the same horizontal rules as the
            // fixed-height build, always on the top row.
            int addedTextWidth = rectWidth - textWidth;
            DrawData drawData = getIdleDrawData();
            if( drawData == null )
            {
                drawData = new DrawData();
                drawData.drawStartPoint = new Point();
            }
        
            drawData.text = mText;

            if( mIsXAlignLeft )
            {
                drawData.drawStartPoint.x = mRectLeft;
            }
            else if( mIsXAlignCenter )
            {
                drawData.drawStartPoint.x = mRectLeft + (addedTextWidth / 2);
                if(( addedTextWidth % 2 ) > 0)// if Odd number
                {
                    drawData.drawStartPoint.x += 2;// add a little offset for center align
                }

            }
            else if( mIsXAlignRight )
            {
                drawData.drawStartPoint.x = mRectRight - textWidth;
            }
            else
            {
                drawData.drawStartPoint.x = mRectLeft;
            }
        
            drawData.drawStartPoint.y = mRectTop + lineHeight + drawStartPointYOffset;// first line at top

            mDrawDataList.add(drawData);
        }
    }

    /**
     * Both arguments are added as offsets, not assigned, so move(10, -5) turns a rect (0, 0, 100,
     * 50) into (10, -5, 110, 45). Every built point shifts by the same amounts. The change flag is
     * left as it is, so moving never triggers a rebuild.
     */
    public void move(int newLeft, int newTop) 
    {
        mRectLeft += newLeft;
        mRectTop += newTop;
        mRectRight += newLeft;
        mRectBottom += newTop;
        
        if( ( mDrawDataList != null) && (mDrawDataList.size() > 0) )
        {
            // Pooled lines are not shifted; they get fresh coordinates whenever a build reuses
            // them.
            for( int i = 0; (mDrawDataList != null) && ( i < mDrawDataList.size()); ++i)
            {
                if( i < mDrawDataList.size())
                {
                    DrawData drawData = mDrawDataList.get(i);
                    if( drawData.drawStartPoint != null )
                    {
                        drawData.drawStartPoint.x += newLeft;
                        drawData.drawStartPoint.y += newTop;
                    }
                }
                else
                {
                    break;
                }
            }
        }
    }
    
    /**
     * Draws each built line with mPaint at its stored point, x at the line's left and y at its
     * baseline. It returns without drawing when there is no canvas, paint or built line, and skips
     * entries without a point.
     */
    public void draw(Canvas canvas)
    {
        if( ( canvas == null ) || ( mDrawDataList == null )|| (mPaint == null) || (mDrawDataList.size() <= 0))
            return;

        for( int i = 0; (mDrawDataList != null) && ( i < mDrawDataList.size()) && (mDrawDataList.size() > 0); ++i)
        {
            
            if( (i < mDrawDataList.size()) )
            {
                DrawData drawData = mDrawDataList.get(i);
                
                if( (drawData != null) && (drawData.drawStartPoint != null) )
                {
                    canvas.drawText(drawData.text, drawData.drawStartPoint.x, drawData.drawStartPoint.y, mPaint);
                }
            }
            else
            {
                break;
            }
        }
    }



    /**
     * Two nulls are equal and one null is not; otherwise a compareTo result of 0 means the same
     * characters.
     */
    private boolean isTextEqual(String lhs,String rhs)
    {
        if(( lhs==null )&&(rhs == null))
            return true;

        if((lhs==null)||(rhs==null))
            return false;

        if(lhs.compareTo(rhs)==0)
            return true;

        return false;
    }

    /**
     * A null rect never matches, which is what lets setRect(null) reset the bounds every time.
     */
    private boolean isRectEqual(Rect rect)
    {
        if(rect == null)
        return false;

        if((mRectLeft == rect.left)&&
        (mRectTop == rect.top)&&
        (mRectRight == rect.right)&&
        (mRectBottom == rect.bottom))
        {
            return true;
        }

        return false;
    }

    private boolean isRectEqual(int left,int top,int right,int bottom)
    {
        if(
            (mRectLeft == left)&&
            (mRectTop == top)&&
            (mRectRight == right)&&
            (mRectBottom == bottom)
        )
        {
            return true;
        }
    
        return false;
    }


    /**
     * Returns false when either paint is null, so the first non-null paint is always accepted.
     * Otherwise only text size, style and color are compared, so changes to other attributes such
     * as typeface are not detected.
     */
    private boolean isPaintEqual(Paint paint)
    {
        if(paint == null || mPaint == null)
        return false;

        if((mPaintSize == paint.getTextSize())&&
        (mPaintStyle == paint.getStyle())&&
        (mColor == paint.getColor()))
        return true;

        return false;
    }


    // find the longest prefix of drawString that fits into drawRectWidth
    private String getStringWithRect(String drawString,int drawRectWidth,Paint paint)
    {
        // Returns null for null or empty text, a null paint or a non-positive width, and returns
        // text that already fits whole. Otherwise it searches on the prefix length opPosition,
        // with opBoundPosition as the upper limit, until a fitting prefix's next longer candidate
        // is too wide.
        if( ( drawString == null )||( paint == null )||(drawString.length() <= 0)||(drawRectWidth <= 0))
        {
            return null;
        }
    
        
    int drawStringWidth = (int)mPaint.measureText(drawString);
    String tempTargetString = null;
    if(drawStringWidth <= drawRectWidth)
    {
        tempTargetString = drawString;
    }
    else
    {
        String targetStirng  = drawString;

        int opBoundPosition = drawString.length();
        
        int opPosition = drawString.length()/2;
        if((drawString.length() %2) > 0)
            opPosition ++;
        
        // Example: ten characters of 10 pixels each and width 45. The search tries length 5 (50,
        // too wide), then 2 (20), then 4 (40), then 5 again, too wide after a one-character step.
        // It returns the four-character prefix.
        do
        {
            targetStirng = drawString.substring(0, opPosition);
            int tempTargerStringWidth = (int)mPaint.measureText(targetStirng);
            if(tempTargerStringWidth > drawRectWidth)
            {
                // Not even one character fits: the longest fitting prefix is empty.
                if(opPosition <= 1)
                {
                    tempTargetString = "";
                    break;
                }
                int opLeftPosition = 0;
                // Halves the length while the bound is at or above it, otherwise takes the
                // midpoint between bound and position; the result is at least 1.
                if(opBoundPosition >= opPosition)
                {
                    opLeftPosition = opPosition/2;
                }
                else
                {
                    opLeftPosition = (opPosition - opBoundPosition)/2 + opBoundPosition;
                }

                // try a smaller text
                if(opLeftPosition <= 0)
                {
                    opLeftPosition = 1;
                }

                targetStirng = drawString.substring(0, opLeftPosition );
                int tempDrawRectStringWidth = (int)mPaint.measureText(targetStirng);

                if(tempDrawRectStringWidth < drawRectWidth)
                {
                    if((opPosition - opLeftPosition) == 1)
                    {
                        opPosition = opLeftPosition;
                        tempTargetString = drawString.substring(0, opPosition );
                        break;
                    }
                    else
                    {
                        opBoundPosition = opPosition;
                        opPosition = opLeftPosition;
                    }
                }
                else
                {
                    opPosition = opLeftPosition;
                }
            }
            else if(tempTargerStringWidth == drawRectWidth)
            {
                // A prefix exactly as wide as the rectangle is accepted at once.
                tempTargetString = targetStirng;//find a best string
                break;
            }
            else
            {
                    // Steps toward the bound by half the gap, rounded up and capped at the text
                    // length. A too-wide result after a one-character step means opPosition is the
                    // longest fitting prefix.
                    int addRightPosition = (opBoundPosition - opPosition)/2;
                    if(((opBoundPosition - opPosition)%2) > 0)
                    {
                        addRightPosition ++;
                    }
                    int opRightPosition = opPosition + addRightPosition;
                    if(opRightPosition > drawString.length())
                    {
                        opRightPosition = drawString.length();
                    }
                    targetStirng = drawString.substring(0, opRightPosition);
                    int tempDrawRectStringWidth = (int)mPaint.measureText(targetStirng);
                    if(tempDrawRectStringWidth > drawRectWidth)
                    {
                        if(addRightPosition == 1)
                        {
                            tempTargetString = drawString.substring(0, opPosition);
                            break;
                        }
                        else
                        {
                            opBoundPosition = opPosition;
                            opPosition = opRightPosition;
                        }
                    }
                    else
                    {
                        opPosition = opRightPosition;
                    }
                }
            } while (true);
        }

        return tempTargetString;
    }
 
    /**
     * Pops the most recently pooled line, so pooled entries are reused last in, first out. Returns
     * null when the pool is empty or was never created; the caller then allocates a DrawData with
     * a new Point.
     */
    private DrawData getIdleDrawData()
    {
        DrawData drawData = null;
    
        if((mIdleDrawDataList != null)&&(mIdleDrawDataList.size() > 0))
        {
            int lastIndex = mIdleDrawDataList.size() - 1;

            if( lastIndex >= mIdleDrawDataList.size() )// error
                return null;

            drawData = mIdleDrawDataList.get(lastIndex);
            mIdleDrawDataList.remove(lastIndex);
        }
    
        return drawData;
    }

    /**
     * One built row: the string to draw and the canvas point where it starts, x at its left edge
     * and y on its baseline.
     */
    private class DrawData
    {
        public String text;
        public Point drawStartPoint;
    }
    

    
    /**
     * Lower limit for an accepted screen density; anything at or below it is ignored.
     */
    private float KFloatZero= 5e-5f;
    private float mScreenDensity = 1.0f;
    /**
     * Extra pixels between rows in the fixed-height multi-line build; 2 until set or scaled.
     */
    private int mLineBetweenSpace = 2;
    
    // variable parameter
    private String mText;

    /**
     * Rectangle edges in canvas pixels, zero until set. A width or height at or below zero makes
     * both builds skip layout.
     */
    private int mRectLeft;
    private int mRectTop;
    private int mRectRight;
    private int mRectBottom;

    private Paint mPaint;

    /**
     * Lines of the current layout, null until the first successful build. Entries move to
     * mIdleDrawDataList on a text change or rebuild and come back through getIdleDrawData.
     */
    private ArrayList< DrawData > mDrawDataList;
    private ArrayList< DrawData > mIdleDrawDataList;

    /**
     * Starts false, so a construct call before any text, rect or paint change builds nothing. A
     * build clears it once the rectangle has positive size.
     */
    private boolean mIsKeyParaChange;

    // align
    private boolean mIsXAlignLeft;
    private boolean mIsXAlignCenter;
    private boolean mIsXAlignRight;

    private boolean mIsYAlignBottom;
    private boolean mIsYAlignTop;

    /**
     * False by default, which gives the single truncated row in the fixed-height build.
     */
    private boolean mIsMultiLine;

    /**
     * Copied from the last non-null paint passed to setPaint and used only by isPaintEqual.
     */
    private Paint.Style mPaintStyle;
    private float mPaintSize;
    private int mColor;
}
