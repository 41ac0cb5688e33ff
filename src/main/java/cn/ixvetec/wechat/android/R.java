package cn.ixvetec.wechat.android;

public final class R {
    public static final class string {
        public static final int hms_abort = 2131689579;
        public static final int hms_abort_message = 2131689580;
        public static final int hms_bindfaildlg_message = 2131689581;
        public static final int hms_bindfaildlg_title = 2131689582;
        public static final int hms_cancel = 2131689583;
        public static final int hms_check_failure = 2131689584;
        public static final int hms_check_no_update = 2131689585;
        public static final int hms_checking = 2131689586;
        public static final int hms_confirm = 2131689587;
        public static final int hms_download_failure = 2131689588;
        public static final int hms_download_no_space = 2131689589;
        public static final int hms_download_retry = 2131689590;
        public static final int hms_downloading = 2131689591;
        public static final int hms_downloading_new = 2131689592;
        public static final int hms_install = 2131689593;
        public static final int hms_install_message = 2131689594;
        public static final int hms_retry = 2131689595;
        public static final int hms_update = 2131689596;
        public static final int hms_update_message = 2131689597;
        public static final int hms_update_message_new = 2131689598;
        public static final int hms_update_title = 2131689599;

        public string() {
        }
    }

    public static final class layout {
        public static final int hms_download_progress = 2131427422;

        public layout() {
        }
    }

    public static final class id {
        public static final int download_info_progress = 2131296364;
        public static final int hms_message_text = 2131296405;
        public static final int hms_progress_bar = 2131296406;
        public static final int hms_progress_text = 2131296407;

        public id() {
        }
    }

    public static final class drawable {
        public static final int hms_cancel = 2131230896;

        public drawable() {
        }
    }
}
