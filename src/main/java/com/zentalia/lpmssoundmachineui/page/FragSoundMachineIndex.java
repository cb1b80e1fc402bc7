package com.zentalia.lpmssoundmachineui.page;

import com.zentalia.baseui.BaseFragment;

/** The SoundMachine start page, in its plain form. */
public class FragSoundMachineIndex extends BaseFragment {
}
