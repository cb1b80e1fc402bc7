package com.zentalia.lpmssoundcloudui.page;

import com.zentalia.baseui.BaseFragment;

/** The SoundCloud login page, in its plain form. */
public class FragSoundCloudLogin extends BaseFragment {
}
