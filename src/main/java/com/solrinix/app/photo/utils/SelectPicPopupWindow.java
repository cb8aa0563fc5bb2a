package com.solrinix.app.photo.utils;

import android.widget.PopupWindow;

/**
 * The picture-choice popup the web page screen holds a field of; nothing opens it yet.
 */
public class SelectPicPopupWindow extends PopupWindow {
}
