/*
 * Checks that ViewUtils.inject finds views by id under a root, fills an annotated field declared
 * in a superclass, and binds private annotated methods as click and checked-change handlers.
 */
package com.lidroid.xutils;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewUtilsTest {

    /**
     * The field sits in a superclass of Holder, so injection has to cover inherited fields.
     */
    static class Base {
        @ViewInject(1) TextView title;
    }

    static class Holder extends Base {
        /**
         * Each handler appends to this string, so the final value shows which handlers ran and in
         * what order.
         */
        String events = "";

        /**
         * Id 9 is listed next to 1, but no view under the root carries it.
         */
        @OnClick({1, 9})
        private void onTitle(View v) {
            events += "click" + v.getId();
        }

        /**
         * Gets the group and the checked button's id, so clicking button 3 appends checked3.
         */
        @OnRadioGroupCheckedChange(2)
        private void onChecked(RadioGroup group, int id) {
            events += " checked" + id;
        }
    }

    /** Private fields (also a superclass's) get their views, private handlers their events; missing ids are skipped. */
    @Test
    public void injectFillsFieldsAndHooksPrivateHandlers() {
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        TextView title = new TextView(root.getContext());
        title.setId(1);
        RadioGroup group = new RadioGroup(root.getContext());
        group.setId(2);
        RadioButton button = new RadioButton(root.getContext());
        button.setId(3);
        // The button sits inside the group, so clicking it checks it and fires the group's change
        // listener.
        group.addView(button);
        root.addView(title);
        root.addView(group);
        Holder holder = new Holder();
        ViewUtils.inject(holder, root);
        assertSame(title, holder.title);
        title.performClick();
        button.performClick();
        assertEquals("click1 checked3", holder.events);
    }
}
