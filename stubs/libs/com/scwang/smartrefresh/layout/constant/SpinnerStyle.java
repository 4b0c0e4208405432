// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh, served by no registry).
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate, Scale, FixedBehind, FixedFront, MatchLayout
}
