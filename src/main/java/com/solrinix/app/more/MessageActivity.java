package com.solrinix.app.more;

import com.solrinix.app.BaseActivity;

/**
 * 留言 (leave messages), opened from the home screen.
 */
public class MessageActivity extends BaseActivity {
}
