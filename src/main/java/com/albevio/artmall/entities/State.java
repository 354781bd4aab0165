package com.albevio.artmall.entities;

/**
 * Build environments; the comments name development, test and release.
 */
public enum State {
	// 开发环境
	DEVELOP,
	// 测试环境
	TEST,
	// 发布环境
	PUBLISH	,
/**
 * The lone semicolon ends the constants; new members must go after it.
 */
;	
	
}
