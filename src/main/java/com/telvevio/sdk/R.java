package com.telvevio.sdk;

public final class R {
    private R() {
    }

    public static final class style {
        public static final int  innerpush_theme = 0x7f0d0166;

        private style() {
        }
    }

    public static final class xml {
        public static final int  network_security_config = 0x7f0f0000;

        private xml() {
        }

    }

}
