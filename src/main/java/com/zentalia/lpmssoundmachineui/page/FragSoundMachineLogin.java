package com.zentalia.lpmssoundmachineui.page;

import com.zentalia.baseui.BaseFragment;

/** The SoundMachine login page, in its plain form. */
public class FragSoundMachineLogin extends BaseFragment {
}
