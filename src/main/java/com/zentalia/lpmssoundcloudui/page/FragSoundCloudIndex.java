package com.zentalia.lpmssoundcloudui.page;

import com.zentalia.baseui.BaseFragment;

/** The SoundCloud start page, in its plain form. */
public class FragSoundCloudIndex extends BaseFragment {
}
