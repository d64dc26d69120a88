/*
 * Checks that a ComponentHelper wrapped around a plain view pushes its title, right-hand image and
 * menus into the navigation bar of the page it is hosted on. Before a host is set, updateTitle
 * leaves the bar unchanged. Visibility calls apply to the wrapped view, not to the bar.
 */
package com.huawei.hwmcommonui.ui.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.navigation.NavigationMenu;
import com.huawei.hwmcommonui.ui.view.activity.BaseActivityTest;
import com.mapp.hccommonui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ComponentHelperTest {
    @Test
    public void componentPushesTitleImageAndMenusIntoItsHostBar() {
        // TestPage's bar starts with "Settings" as its back text, which the pre-host check relies
        // on.
        BaseActivityTest.TestPage host = BaseActivityTest.open(BaseActivityTest.TestPage.class, null).get();
        View component = new View(host);
        // A one-element array lets the click lambda record the clicked id, since a captured local
        // must be effectively final.
        int[] clicked = {0};
        ComponentHelper helper = new ComponentHelper(component) {
            @Override
            public String getTitle() {
                return "Members";
            }

            @Override
            public int getSureTextBgImg() {
                return R.drawable.hwmconf_title_refresh;
            }

            @Override
            public List<NavigationMenu> getMenuList() {
                return Collections.singletonList(
                        new NavigationMenu(815, R.drawable.hwmconf_navigation_back, (v, id) -> clicked[0] = id));
            }
        };
        TextView back = host.findViewById(R.id.navigatin_back_txt);
        // Without a host yet, updateTitle has no bar to write to, so the text stays "Settings".
        helper.updateTitle();
        assertEquals("Settings", back.getText().toString());

        helper.setHost(host);
        helper.updateTitle();
        helper.updateRightImg();
        helper.updateMenuList();
        assertEquals("Members", back.getText().toString());
        assertEquals(View.VISIBLE, host.findViewById(R.id.navigation_sure_img).getVisibility());
        // The menu's id of 815 is also the id of its view in the bar, which is how the test finds
        // it.
        host.findViewById(815).performClick();
        assertEquals(815, clicked[0]);
        helper.setMenuVisiable(815, View.GONE);
        assertEquals(View.GONE, host.findViewById(815).getVisibility());
        helper.clearMenuList();
        assertEquals(0, ((LinearLayout) host.findViewById(R.id.navigation_menu_list)).getChildCount());
        // setVisibility acts on the component passed to the constructor.
        helper.setVisibility(View.GONE);
        assertEquals(View.GONE, component.getVisibility());
    }
}
