package com.prirator.mm.module.activity;

import android.view.View;

/**
 * Declares one method, getmView, through which an implementing type hands out a View.
 */
interface Item {
	public View getmView();
}
