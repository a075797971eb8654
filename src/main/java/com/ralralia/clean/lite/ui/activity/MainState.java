package com.ralralia.clean.lite.ui.activity;

/**
 * Screen phases. MainMessageHandler switches to NORMAL when message 1 arrives.
 */
enum MainState{
	INIT,//初始化
	NORMAL,//普通态
	BOOSTING,
	RESULT,
}
