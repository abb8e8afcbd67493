package com.norvarix.piplockscreen;

public final class R {
    public static final class anim {
        public static final int animation_enter=0x7f040000;
        public static final int animation_leave=0x7f040001;
        public static final int fadein=0x7f040002;
        public static final int fadeout=0x7f040003;
        public static final int slide_in_right=0x7f040004;
        public static final int slide_out_right=0x7f040005;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f070001;
        public static final int dropshadow_black=0x7f070002;
        public static final int gray=0x7f070003;
        public static final int light_blue=0x7f070005;
        public static final int light_gray=0x7f070004;
        public static final int shadow=0x7f070006;
        public static final int white=0x7f070000;
    }
    public static final class dimen {
        public static final int padding_large=0x7f080002;
        public static final int padding_medium=0x7f080001;
        public static final int padding_small=0x7f080000;
    }
    public static final class drawable {
        public static final int battery100=0x7f020000;
        public static final int battery20=0x7f020001;
        public static final int battery50=0x7f020002;
        public static final int battery75=0x7f020003;
        public static final int battery_charging=0x7f020004;
        public static final int bg=0x7f020005;
        public static final int camera=0x7f020006;
        public static final int cancel=0x7f020007;
        public static final int cross=0x7f020008;
        public static final int dot_fill=0x7f020009;
        public static final int dot_unfill=0x7f02000a;
        public static final int eight=0x7f02000b;
        public static final int emergency=0x7f02000c;
        public static final int enter_passcode=0x7f02000d;
        public static final int fill_dot=0x7f02000e;
        public static final int five=0x7f02000f;
        public static final int forgot_pattern=0x7f020010;
        public static final int four=0x7f020011;
        public static final int hover_0=0x7f020012;
        public static final int hover_1=0x7f020013;
        public static final int hover_2=0x7f020014;
        public static final int hover_3=0x7f020015;
        public static final int hover_4=0x7f020016;
        public static final int hover_5=0x7f020017;
        public static final int hover_6=0x7f020018;
        public static final int hover_7=0x7f020019;
        public static final int hover_8=0x7f02001a;
        public static final int hover_9=0x7f02001b;
        public static final int icon=0x7f02001c;
        public static final int lock=0x7f02001d;
        public static final int mask_1=0x7f02001e;
        public static final int mask_10=0x7f02001f;
        public static final int mask_11=0x7f020020;
        public static final int mask_12=0x7f020021;
        public static final int mask_13=0x7f020022;
        public static final int mask_14=0x7f020023;
        public static final int mask_15=0x7f020024;
        public static final int mask_16=0x7f020025;
        public static final int mask_17=0x7f020026;
        public static final int mask_18=0x7f020027;
        public static final int mask_19=0x7f020028;
        public static final int mask_2=0x7f020029;
        public static final int mask_20=0x7f02002a;
        public static final int mask_21=0x7f02002b;
        public static final int mask_22=0x7f02002c;
        public static final int mask_3=0x7f02002d;
        public static final int mask_4=0x7f02002e;
        public static final int mask_5=0x7f02002f;
        public static final int mask_6=0x7f020030;
        public static final int mask_7=0x7f020031;
        public static final int mask_8=0x7f020032;
        public static final int mask_9=0x7f020033;
        public static final int nav_bar=0x7f020034;
        public static final int nine=0x7f020035;
        public static final int normal_0=0x7f020036;
        public static final int normal_1=0x7f020037;
        public static final int normal_2=0x7f020038;
        public static final int normal_3=0x7f020039;
        public static final int normal_4=0x7f02003a;
        public static final int normal_5=0x7f02003b;
        public static final int normal_6=0x7f02003c;
        public static final int normal_7=0x7f02003d;
        public static final int normal_8=0x7f02003e;
        public static final int normal_9=0x7f02003f;
        public static final int nosim=0x7f020040;
        public static final int one=0x7f020041;
        public static final int overlay_1=0x7f020042;
        public static final int overlay_10=0x7f020043;
        public static final int overlay_11=0x7f020044;
        public static final int overlay_12=0x7f020045;
        public static final int overlay_13=0x7f020046;
        public static final int overlay_14=0x7f020047;
        public static final int overlay_15=0x7f020048;
        public static final int overlay_16=0x7f020049;
        public static final int overlay_17=0x7f02004a;
        public static final int overlay_18=0x7f02004b;
        public static final int overlay_19=0x7f02004c;
        public static final int overlay_2=0x7f02004d;
        public static final int overlay_20=0x7f02004e;
        public static final int overlay_21=0x7f02004f;
        public static final int overlay_22=0x7f020050;
        public static final int overlay_3=0x7f020051;
        public static final int overlay_4=0x7f020052;
        public static final int overlay_5=0x7f020053;
        public static final int overlay_6=0x7f020054;
        public static final int overlay_7=0x7f020055;
        public static final int overlay_8=0x7f020056;
        public static final int overlay_9=0x7f020057;
        public static final int pip_lock_screen=0x7f020058;
        public static final int seven=0x7f020059;
        public static final int signalbar1=0x7f02005a;
        public static final int signalbar2=0x7f02005b;
        public static final int signalbar3=0x7f02005c;
        public static final int signalbar4=0x7f02005d;
        public static final int signalbar5=0x7f02005e;
        public static final int six=0x7f02005f;
        public static final int slide_to_unlock=0x7f020060;
        public static final int slider_key=0x7f020061;
        public static final int splashiocn=0x7f020062;
        public static final int start=0x7f020063;
        public static final int text_h1=0x7f020064;
        public static final int text_h2=0x7f020065;
        public static final int theme01=0x7f020066;
        public static final int theme02=0x7f020067;
        public static final int theme03=0x7f020068;
        public static final int theme04=0x7f020069;
        public static final int theme05=0x7f02006a;
        public static final int theme06=0x7f02006b;
        public static final int theme07=0x7f02006c;
        public static final int theme08=0x7f02006d;
        public static final int theme09=0x7f02006e;
        public static final int theme10=0x7f02006f;
        public static final int theme11=0x7f020070;
        public static final int theme12=0x7f020071;
        public static final int theme13=0x7f020072;
        public static final int theme14=0x7f020073;
        public static final int theme15=0x7f020074;
        public static final int theme16=0x7f020075;
        public static final int theme17=0x7f020076;
        public static final int theme18=0x7f020077;
        public static final int theme19=0x7f020078;
        public static final int theme20=0x7f020079;
        public static final int theme21=0x7f02007a;
        public static final int theme22=0x7f02007b;
        public static final int theme23=0x7f02007c;
        public static final int three=0x7f02007d;
        public static final int topbar=0x7f02007e;
        public static final int two=0x7f02007f;
        public static final int wall01=0x7f020080;
        public static final int wall02=0x7f020081;
        public static final int wall03=0x7f020082;
        public static final int wall04=0x7f020083;
        public static final int wall05=0x7f020084;
        public static final int wall06=0x7f020085;
        public static final int wall07=0x7f020086;
        public static final int wall08=0x7f020087;
        public static final int wall09=0x7f020088;
        public static final int wall10=0x7f020089;
        public static final int wall11=0x7f02008a;
        public static final int wall12=0x7f02008b;
        public static final int wall13=0x7f02008c;
        public static final int wall14=0x7f02008d;
        public static final int wall15=0x7f02008e;
        public static final int wall16=0x7f02008f;
        public static final int wall17=0x7f020090;
        public static final int wall18=0x7f020091;
        public static final int wall19=0x7f020092;
        public static final int wall20=0x7f020093;
        public static final int wall21=0x7f020094;
        public static final int wall22=0x7f020095;
        public static final int wall23=0x7f020096;
        public static final int wifi=0x7f020097;
        public static final int wrong_password=0x7f020098;
        public static final int zero=0x7f020099;
    }
    public static final class id {
        public static final int Gallery01=0x7f0c0001;
        public static final int ImageView01=0x7f0c0002;
        public static final int album_grid=0x7f0c0034;
        public static final int btmrelative=0x7f0c000b;
        public static final int camera=0x7f0c0027;
        public static final int category_image=0x7f0c0038;
        public static final int digitalClock1=0x7f0c0023;
        public static final int emergency=0x7f0c001a;
        public static final int exrelative=0x7f0c002b;
        public static final int fourthlinear=0x7f0c0018;
        public static final int frameimageView=0x7f0c002f;
        public static final int from_gallary=0x7f0c0033;
        public static final int headerview=0x7f0c0030;
        public static final int imageView01=0x7f0c002e;
        public static final int image_grid=0x7f0c0035;
        public static final int img=0x7f0c0028;
        public static final int imgbar=0x7f0c0026;
        public static final int imgbattery=0x7f0c0021;
        public static final int imglock=0x7f0c0020;
        public static final int imgsignalbar=0x7f0c001e;
        public static final int imgwifi=0x7f0c001f;
        public static final int main=0x7f0c0000;
        public static final int mainImage=0x7f0c002c;
        public static final int mainlayout=0x7f0c0004;
        public static final int menu_settings=0x7f0c003a;
        public static final int middledialog=0x7f0c0032;
        public static final int mrelative=0x7f0c002d;
        public static final int navbarView=0x7f0c002a;
        public static final int numdelete=0x7f0c001b;
        public static final int numeight=0x7f0c0016;
        public static final int numfive=0x7f0c0012;
        public static final int numforget=0x7f0c0019;
        public static final int numfour=0x7f0c0011;
        public static final int numnine=0x7f0c0017;
        public static final int numone=0x7f0c000d;
        public static final int numseven=0x7f0c0015;
        public static final int numsix=0x7f0c0013;
        public static final int numthree=0x7f0c000f;
        public static final int numtwo=0x7f0c000e;
        public static final int pass1=0x7f0c0007;
        public static final int pass2=0x7f0c0008;
        public static final int pass3=0x7f0c0009;
        public static final int pass4=0x7f0c000a;
        public static final int passlinear=0x7f0c0006;
        public static final int phoneinfo=0x7f0c001d;
        public static final int pipView=0x7f0c0025;
        public static final int progress=0x7f0c0039;
        public static final int relativebackground=0x7f0c001c;
        public static final int rl=0x7f0c0031;
        public static final int secondlinear=0x7f0c0010;
        public static final int splash=0x7f0c0005;
        public static final int splashtext=0x7f0c0003;
        public static final int splashtexttext=0x7f0c0036;
        public static final int start=0x7f0c0037;
        public static final int text=0x7f0c0029;
        public static final int thirdlinear=0x7f0c0014;
        public static final int toplinear=0x7f0c000c;
        public static final int txtdate=0x7f0c0024;
        public static final int upperBackground=0x7f0c0022;
    }
    public static final class layout {
        public static final int activity_gallery=0x7f030000;
        public static final int activity_lock=0x7f030001;
        public static final int activity_main=0x7f030002;
        public static final int activity_pipgallery=0x7f030003;
        public static final int activity_preference=0x7f030004;
        public static final int choosedialog=0x7f030005;
        public static final int facebook=0x7f030006;
        public static final int first_activity=0x7f030007;
        public static final int image_item=0x7f030008;
        public static final int passworddialog=0x7f030009;
        public static final int toastlayout=0x7f03000a;
    }
    public static final class menu {
        public static final int activity_main=0x7f0b0000;
    }
    public static final class raw {
        public static final int slidesound=0x7f060000;
    }
    public static final class string {
        public static final int app_name=0x7f090000;
        public static final int hello_world=0x7f090001;
        public static final int menu_settings=0x7f090002;
        public static final int title_activity_main=0x7f090003;
    }
    public static final class style {
        public static final int AppTheme=0x7f0a0000;
    }
    public static final class styleable {
        public static final int[] Gallery1={android.R.attr.galleryItemBackground};
        public static final int Gallery1_android_galleryItemBackground=0;
    }
    public static final class xml {
        public static final int settings=0x7f050000;
    }
}
