package com.vellatro.uilib;

/**
 * LayoutPara treats EMatchParent and EFillParent identically, stretching both axes between the
 * margins.
 */
public enum ELayoutGravityType
{
	/**
	 * 左对齐（垂直居中）
	 */
	ELeftCenter,
	/**
	 * 左对齐（上对齐）
	 */
	ELeftTop,
	/**
	 * 上对齐（水平居中）
	 */
	ETopCenter,
	/**
	 * 上对齐（右对齐）
	 */
	ETopRight,
	/**
	 * 右对齐（垂直居中）
	 */
	ERightCenter,
	/**
	 * 右对齐（下对齐）
	 */
	ERightBottom,
	/**
	 * 下对齐（水平居中）
	 */
	EBottomCenter,
	/**
	 * 下对齐（左对齐）
	 */
	EBottomLeft,
	/**
	 * 居中对齐(水平及垂直居中)
	 */
	ECenter,
	/**
	 *  填满父view,即match_parent
	 */
	EMatchParent,
	/**
	 * 填满父view,即fill_parent
	 */
	EFillParent;
}
