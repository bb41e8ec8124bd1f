package com.dordazo.qrcodeview;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int facing = 2130968816;
        public static final int frameColor = 2130968837;
        public static final int pointColor = 2130969036;
        public static final int showFrame = 2130969104;
        public static final int showPoint = 2130969107;
        public static final int showSlider = 2130969109;
        public static final int sliderColor = 2130969120;
        private attr() {
        }
    }

    public static final class id {
        public static final int back = 2131296343;
        public static final int front = 2131296504;
        private id() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755054;
        private string() {
        }
    }

    public static final class styleable {
        public static final int QRCodeView_facing = 0;
        public static final int QRCodeView_frameColor = 1;
        public static final int QRCodeView_pointColor = 2;
        public static final int QRCodeView_showFrame = 3;
        public static final int QRCodeView_showPoint = 4;
        public static final int QRCodeView_showSlider = 5;
        public static final int QRCodeView_sliderColor = 6;
        public static final int[] QRCodeView = {
                R.attr.facing, R.attr.frameColor, R.attr.pointColor,
                R.attr.showFrame, R.attr.showPoint, R.attr.showSlider,
                R.attr.sliderColor
        };
        private styleable() {
        }
    }
}
