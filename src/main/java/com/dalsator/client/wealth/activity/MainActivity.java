/*
 * Hosts four content panes in a TabHost and switches them from a bottom RadioGroup. Each checked
 * change first resets all four buttons to their normal icon and text style through initRadio, then
 * gives the chosen one its highlighted icon and selected style and shows the matching tab by tag.
 * Because the listener is registered before radio0 is checked, startup takes the same path when
 * the check changes state; the explicit styling after it also covers the case where radio0 was
 * already checked.
 */
package com.dalsator.client.wealth.activity;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.dalsator.client.wealth.R;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{

    private TabHost tabHost;
    private RadioGroup radioGroup;
    private RadioButton radio0, radio1, radio2, radio3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_main);
	tabHost = (TabHost) findViewById(android.R.id.tabhost);
	// setup() is required before addTab when the TabHost is looked up by id.
	tabHost.setup();
	// The tags "tab1" to "tab4" are the keys onCheckedChanged uses to switch, so renaming one
	// means updating its case too.
	tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1").setContent(R.id.fragment_tab1));
	tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2").setContent(R.id.fragment_tab2));
	tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("3").setContent(R.id.fragment_tab3));
	tabHost.addTab(tabHost.newTabSpec("tab4").setIndicator("4").setContent(R.id.fragment_tab4));
	radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
	radio0 = (RadioButton) findViewById(R.id.radio0);
	radio1 = (RadioButton) findViewById(R.id.radio1);
	radio2 = (RadioButton) findViewById(R.id.radio2);
	radio3 = (RadioButton) findViewById(R.id.radio3);
	radioGroup.setOnCheckedChangeListener(this);
	// This may fire onCheckedChanged, which would already style radio0 and select tab1.
	radio0.setChecked(true);
	radio0.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_earn_money_p, 0, 0);
	radio0.setTextAppearance(this, R.style.radio_bottom_selected);
    }
	
    /**
     * Puts every button back to the unselected icon and style, so after one highlight exactly one
     * button looks selected.
     */
    private void initRadio() {
		radio0.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_earn_money, 0, 0);
		radio1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_treasure_hunt, 0, 0);
		radio2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_count_money, 0, 0);
		radio3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_more, 0, 0);
		radio0.setTextAppearance(this, R.style.radio_bottom_normal);
		radio1.setTextAppearance(this, R.style.radio_bottom_normal);
		radio2.setTextAppearance(this, R.style.radio_bottom_normal);
		radio3.setTextAppearance(this, R.style.radio_bottom_normal);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
		initRadio();
		// radio0 to radio3 map in order to tab1 to tab4, each paired with its own pressed
		// drawable.
		switch (checkedId) {
			case R.id.radio0:
				radio0.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_earn_money_p, 0, 0);
				radio0.setTextAppearance(this, R.style.radio_bottom_selected);
				tabHost.setCurrentTabByTag("tab1");
				break;
			case R.id.radio1:
				radio1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_treasure_hunt_p, 0, 0);
				radio1.setTextAppearance(this, R.style.radio_bottom_selected);
				tabHost.setCurrentTabByTag("tab2");
				break;
			case R.id.radio2:
				radio2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_count_money_p, 0, 0);
				radio2.setTextAppearance(this, R.style.radio_bottom_selected);
				tabHost.setCurrentTabByTag("tab3");
				break;
			case R.id.radio3:
				radio3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_more_p, 0, 0);
				radio3.setTextAppearance(this, R.style.radio_bottom_selected);
				tabHost.setCurrentTabByTag("tab4");
				break;
			// An unknown id leaves all buttons reset and the current tab unchanged.
			default:
				break;
		}

    }

}
