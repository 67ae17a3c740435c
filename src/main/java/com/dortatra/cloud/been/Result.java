package com.dortatra.cloud.been;

/**
 * One entry of the data list in DataProjuect. Nothing reads its fields yet.
 */
public class Result {
}
