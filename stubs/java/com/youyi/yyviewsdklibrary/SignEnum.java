package com.youyi.yyviewsdklibrary;

/**
 * Stand-in of the maker's view library: the signing keys that YYSDK.isRightSign checks against.
 */
public enum SignEnum {
    cyvidor
}
