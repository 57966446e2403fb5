package com.ixrovia.accelerationlib;

public final class R
{
    public static final class array
    {
        public static final int pref_area_measure_units=0x7f060000;
        public static final int pref_mass_measure_units=0x7f060001;
        public static final int pref_measure_units=0x7f060002;
        public static final int pref_power_measure_units=0x7f060003;
        public static final int pref_speeds=0x7f060004;
    }
    public static final class drawable
    {
        public static final int background_1=0x7f020000;
        public static final int background_2_small=0x7f020001;
        public static final int background_3_small=0x7f020002;
        public static final int gauge_patrat=0x7f020003;
        public static final int gauge_rotund=0x7f020004;
        public static final int gauge_rotund2=0x7f020005;
        public static final int no_data=0x7f020006;
        public static final int not_started=0x7f020007;
        public static final int progress_bar_0=0x7f020008;
        public static final int progress_bar_1=0x7f020009;
        public static final int progress_bar_2=0x7f02000a;
        public static final int progress_bar_3=0x7f02000b;
        public static final int results_background=0x7f02000c;
        public static final int running=0x7f02000d;
        public static final int settings=0x7f02000e;
        public static final int square_button=0x7f02000f;
        public static final int white_noise=0x7f020010;
    }
    public static final class id
    {
        public static final int action_settings=0x7f090000;
    }
    public static final class menu
    {
        public static final int menu_acceleration_run=0x7f080000;
    }
    public static final class raw
    {
        public static final int sprint_end_sound=0x7f050000;
    }
    public static final class string
    {
        public static final int action_settings=0x7f070000;
        public static final int app_name=0x7f070001;
        public static final int button_send=0x7f070002;
        public static final int drag_coefficient=0x7f070003;
        public static final int edit_message=0x7f070004;
        public static final int for_power_estimation_settings=0x7f070005;
        public static final int frontal_area=0x7f070006;
        public static final int frontal_section=0x7f070007;
        public static final int general_settings=0x7f070008;
        public static final int mass=0x7f070009;
        public static final int pref_area_measure_unit=0x7f07000a;
        public static final int pref_default_mass_measure_unit=0x7f07000b;
        public static final int pref_default_measure_unit=0x7f07000c;
        public static final int pref_default_section_measure_unit=0x7f07000d;
        public static final int pref_drag_coefficient=0x7f07000e;
        public static final int pref_end_speed=0x7f07000f;
        public static final int pref_frontal_area=0x7f070010;
        public static final int pref_frontal_section=0x7f070011;
        public static final int pref_mass_measure_unit=0x7f070012;
        public static final int pref_measure_unit=0x7f070013;
        public static final int pref_play_sound=0x7f070014;
        public static final int pref_play_sound_summary=0x7f070015;
        public static final int pref_power_measure_unit=0x7f070016;
        public static final int pref_section_measure_unit=0x7f070017;
        public static final int pref_start_end_default=0x7f070018;
        public static final int pref_start_speed=0x7f070019;
        public static final int pref_start_speeds_default=0x7f07001a;
        public static final int pref_vehicle_mass=0x7f07001b;
        public static final int title_activity_settings=0x7f07001c;
    }
    public static final class xml
    {
        public static final int provider_paths=0x7f040001;
    }
}
