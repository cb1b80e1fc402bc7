package com.galsaza.view.pagesdevconfig.alexa_alarm.view;

import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/** The home page of the Alexa alarms, in its plain form. */
public class FragAlexaAlarmsHome extends PlainPageFragment {
}
