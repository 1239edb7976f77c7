/*
 * Declares sixteen named int constants for animation entries, with values rising in declaration
 * order from 2130968576 to 2130968593. Each is a compile-time constant, so javac copies its value
 * into every class that reads it, and a changed value reaches those classes only when they are
 * recompiled too.
 */
package com.huawei.xs.component;

public final class AnimRes
{
    public static final int base_anim_popwindow_hide = 2130968576;

    public static final int base_anim_popwindow_show = 2130968577;

    public static final int base_anim_set_001_fade_in = 2130968578;

    public static final int base_anim_set_002_fade_out = 2130968579;

    public static final int base_anim_set_003_push_bottom_in = 2130968580;

    public static final int base_anim_set_004_push_bottom_out = 2130968581;

    public static final int base_anim_set_rotate = 2130968582;

    public static final int call_alpha_scale = 2130968583;

    public static final int contact_anim_selected_button_down = 2130968584;

    public static final int contact_anim_selected_button_up = 2130968585;

    /**
     * The values jump from 2130968585 to 2130968588 here, so stepping from one constant to the
     * next by adding one lands on numbers that no name here holds.
     */
    public static final int slide_in_bottom = 2130968588;

    public static final int slide_in_down = 2130968589;

    public static final int slide_no_translate = 2130968590;

    public static final int slide_out_bottom = 2130968591;

    public static final int slide_out_down = 2130968592;
    
    public static final int slide_out_top = 2130968593;
}
