package com.dortatra.cloud.been;

/**
 * One entry of the data list in ButtonBeen. Nothing reads its fields yet.
 */
public class DataButton {
}
