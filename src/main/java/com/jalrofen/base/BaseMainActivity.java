package com.jalrofen.base;

/**
 * Base of the main screen, which holds the tabs.
 */
public class BaseMainActivity extends BaseActivity {
}
