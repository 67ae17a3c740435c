/*
 * Places a child rectangle inside a parent rectangle using an alignment from ELayoutGravityType,
 * four margins, a fixed width and height, and per-axis stretch flags. getRectWithLayoutPara
 * resolves the horizontal and vertical placement independently and writes the result into a
 * caller-supplied Rect, so stretching on one axis can combine with alignment on the other.
 * Stretched axes subtract both margins, anchored axes are offset by the anchored edge's margin,
 * and centered axes ignore margins apart from ECenter's vertical clamp. Because the method raises
 * negative margins to zero in its argument, pass a copy made with the copy constructor to keep the
 * original values.
 */
package com.vellatro.uilib;

import android.graphics.Rect;

/**
 * 控件布局参数
 *
 */
public class LayoutPara
{
	/**
	 * 布局对齐方式
	 */
	public ELayoutGravityType gravityType;

	/**
	 *  控件左边距
	 */
	public int leftMargin;

	/**
	 *  控件top边距
	 */
	public int topMargin;

	/**
	 *  控件右边距
	 */
	public int rightMargin;

	/**
	 *  控件底边距
	 */
	public int bottomMargin;

	/**
	 *  控件宽度
	 */
	public int width;

	/**
	 *  控件高度
	 */
	public int height;

	/**
	 * x方向是否能自动伸缩
	 */
	public boolean isXAutoExpandable;
	/**
	 * y方向是否能自动伸缩
	 */
	public boolean isYAutoExpandable;


	public LayoutPara()
	{
	}

	/**
	 * A null argument leaves every field at its default: null gravity, zero margins and sizes, and
	 * no stretching.
	 */
	public LayoutPara(LayoutPara layoutPara)
	{
		if(layoutPara != null)
		{
			this.gravityType = layoutPara.gravityType;
			this.leftMargin = layoutPara.leftMargin;
			this.topMargin = layoutPara.topMargin;
			this.rightMargin = layoutPara.rightMargin;
			this.bottomMargin = layoutPara.bottomMargin;
			this.width = layoutPara.width;
			this.height = layoutPara.height;
			this.isXAutoExpandable = layoutPara.isXAutoExpandable;
			this.isYAutoExpandable = layoutPara.isYAutoExpandable;
		}
	}

	/**
	 * Values are stored as given; negative margins are corrected only later, by
	 * getRectWithLayoutPara.
	 */
	public LayoutPara(ELayoutGravityType gravityType, int leftMargin, int topMargin, int rightMargin, int bottomMargin, int width, int height, boolean isXAutoExpandable, boolean isYAutoExpandable )
	{
		this.gravityType = gravityType;
		this.leftMargin = leftMargin;
		this.topMargin = topMargin;
		this.rightMargin = rightMargin;
		this.bottomMargin = bottomMargin;
		this.width = width;
		this.height = height;
		this.isXAutoExpandable = isXAutoExpandable;
		this.isYAutoExpandable = isYAutoExpandable;
	}

	/**
	 * Returns null for a missing or empty parent, and the parent itself, not a copy, when there is
	 * no output Rect. Otherwise it fills clientBoundRect and returns it. Apart from ECenter's top
	 * clamp, the result is not clipped, so a child larger than the parent extends past its edges.
	 */
	public static Rect getRectWithLayoutPara(Rect clientRect, Rect clientBoundRect, LayoutPara layoutPara)
	{
		if(clientRect == null || clientRect.width() <= 0 || clientRect.height() <= 0)
		{
			return null;
		}
		else if(clientBoundRect == null)
		{
			//没有输出矩形时直接返回clientRect
			return clientRect;
		}
		else if(layoutPara == null)
		{
			// With no layout parameters, the child exactly fills the parent.
			clientBoundRect.left = clientRect.left;
			clientBoundRect.top = clientRect.top;
			clientBoundRect.right = clientRect.right;
			clientBoundRect.bottom = clientRect.bottom;
			return clientBoundRect;
		}
		// Negative margins are written back as zero into the caller's object, so the change
		// remains after the call.
		if(layoutPara.leftMargin < 0)
		{
			layoutPara.leftMargin = 0;
		}
		if(layoutPara.topMargin < 0)
		{
			layoutPara.topMargin = 0;
		}
		if(layoutPara.rightMargin < 0)
		{
			layoutPara.rightMargin = 0;
		}
		if(layoutPara.bottomMargin < 0)
		{
			layoutPara.bottomMargin = 0;
		}

		// Horizontal pass. Stretching takes precedence over any alignment: the child spans the
		// parent minus the left and right margins, and width is ignored.
		if(layoutPara.isXAutoExpandable || layoutPara.gravityType == ELayoutGravityType.EMatchParent || layoutPara.gravityType == ELayoutGravityType.EFillParent)
		{
			clientBoundRect.left = clientRect.left + layoutPara.leftMargin;
			clientBoundRect.right = clientRect.right - layoutPara.rightMargin;
		}
		else if(layoutPara.gravityType == ELayoutGravityType.ELeftCenter)
		{
			// Left-anchored alignments place the left edge leftMargin inside the parent's left
			// edge and keep the fixed width.
			clientBoundRect.left = clientRect.left + layoutPara.leftMargin;
			clientBoundRect.right = clientBoundRect.left + layoutPara.width;
		}
		else if(layoutPara.gravityType == ELayoutGravityType.ELeftTop)
		{
			clientBoundRect.left = clientRect.left + layoutPara.leftMargin;
			clientBoundRect.right = clientBoundRect.left + layoutPara.width;
		}
		else if(layoutPara.gravityType == ELayoutGravityType.ETopCenter)
		{
			// Centered horizontally with margins ignored: a parent width of 400 and a child width
			// of 100 give left 150 and right 250.
			clientBoundRect.left = clientRect.left + (clientRect.width() - layoutPara.width) / 2;
			clientBoundRect.right = clientBoundRect.left + layoutPara.width;
		}
		else if(layoutPara.gravityType == ELayoutGravityType.ETopRight)
		{
			// Right-anchored: with parent right 400, rightMargin 10 and width 100, left is 290 and
			// right is 390.
			clientBoundRect.left = clientRect.right - layoutPara.rightMargin - layoutPara.width;
			clientBoundRect.right = clientBoundRect.left + layoutPara.width;
		}
		else if(layoutPara.gravityType == ELayoutGravityType.ERightCenter)
		{
			clientBoundRect.left = clientRect.right - layoutPara.rightMargin - layoutPara.width;
			clientBoundRect.right = clientBoundRect.left + layoutPara.width;
		}
		else if(layoutPara.gravityType == ELayoutGravityType.ERightBottom)
		{
			clientBoundRect.left = clientRect.right - layoutPara.rightMargin - layoutPara.width;
			clientBoundRect.right = clientBoundRect.left + layoutPara.width;
		}
		else if(layoutPara.gravityType == ELayoutGravityType.EBottomCenter)
		{
			clientBoundRect.left = clientRect.left + (clientRect.width() - layoutPara.width) / 2;
			clientBoundRect.right = clientBoundRect.left + layoutPara.width;
		}
		else if(layoutPara.gravityType == ELayoutGravityType.EBottomLeft)
		{
			clientBoundRect.left = clientRect.left + layoutPara.leftMargin;
			clientBoundRect.right = clientBoundRect.left + layoutPara.width;
		}
		else if(layoutPara.gravityType == ELayoutGravityType.ECenter)
		{
			clientBoundRect.left = clientRect.left + (clientRect.width() - layoutPara.width) / 2;
			clientBoundRect.right = clientBoundRect.left + layoutPara.width;
		}

		// Vertical pass, built the same way. A gravity type that no branch matches, such as null
		// without stretching, leaves the output's left/right and top/bottom as they were before
		// the call.
		if(layoutPara.isYAutoExpandable || layoutPara.gravityType == ELayoutGravityType.EMatchParent || layoutPara.gravityType == ELayoutGravityType.EFillParent)
		{
			clientBoundRect.top = clientRect.top + layoutPara.topMargin;
			clientBoundRect.bottom = clientRect.bottom - layoutPara.bottomMargin;
		}
		else if(layoutPara.gravityType == ELayoutGravityType.ELeftCenter)
		{
			// Centered vertically: a parent height of 300 and a child height of 50 give top 125
			// and bottom 175.
			clientBoundRect.top = clientRect.top + (clientRect.height() - layoutPara.height) / 2;
			clientBoundRect.bottom = clientBoundRect.top + layoutPara.height;
		}
		else if(layoutPara.gravityType == ELayoutGravityType.ELeftTop)
		{
			// Top-anchored alignments place the top edge topMargin below the parent's top and keep
			// the fixed height.
			clientBoundRect.top = clientRect.top + layoutPara.topMargin;
			clientBoundRect.bottom = clientBoundRect.top + layoutPara.height;
		}
		else if(layoutPara.gravityType == ELayoutGravityType.ETopCenter)
		{
			clientBoundRect.top = clientRect.top + layoutPara.topMargin;
			clientBoundRect.bottom = clientBoundRect.top + layoutPara.height;
		}
		else if(layoutPara.gravityType == ELayoutGravityType.ETopRight)
		{
			clientBoundRect.top = clientRect.top + layoutPara.topMargin;
			clientBoundRect.bottom = clientBoundRect.top + layoutPara.height;
		}
		else if(layoutPara.gravityType == ELayoutGravityType.ERightCenter)
		{
			clientBoundRect.top = clientRect.top + (clientRect.height() - layoutPara.height) / 2;
			clientBoundRect.bottom = clientBoundRect.top + layoutPara.height;
		}
		else if(layoutPara.gravityType == ELayoutGravityType.ERightBottom)
		{
			// Bottom-anchored: with parent bottom 300, bottomMargin 5 and height 50, the child
			// spans 245 to 295.
			clientBoundRect.top = clientRect.bottom - layoutPara.bottomMargin - layoutPara.height;
			clientBoundRect.bottom = clientBoundRect.top + layoutPara.height;
		}
		else if(layoutPara.gravityType == ELayoutGravityType.EBottomCenter)
		{
			clientBoundRect.top = clientRect.bottom - layoutPara.bottomMargin - layoutPara.height;
			clientBoundRect.bottom = clientBoundRect.top + layoutPara.height;
		}
		else if(layoutPara.gravityType == ELayoutGravityType.EBottomLeft)
		{
			clientBoundRect.top = clientRect.bottom - layoutPara.bottomMargin - layoutPara.height;
			clientBoundRect.bottom = clientBoundRect.top + layoutPara.height;
		}
		else if(layoutPara.gravityType == ELayoutGravityType.ECenter)
		{
			clientBoundRect.top = clientRect.top + (clientRect.height() - layoutPara.height) / 2;
			// Only ECenter clamps vertically, to clientRect.top + topMargin. With client top 0,
			// height 100 and child height 120, top becomes -10 and is raised to topMargin.
			if(clientBoundRect.top < clientRect.top + layoutPara.topMargin)
			{
				clientBoundRect.top = clientRect.top + layoutPara.topMargin;
			}
			// The bottom is derived from the possibly raised top, so the fixed height is kept and
			// a clamped child extends below the parent.
			clientBoundRect.bottom = clientBoundRect.top + layoutPara.height;
		}

		return clientBoundRect;
	}

}
