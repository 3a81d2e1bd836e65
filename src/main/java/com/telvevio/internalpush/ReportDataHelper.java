/*
 * getInst returns one instance, built lazily when Holder first loads. That instance formats the
 * promotions' events as key=value pairs and hands them to TelvevioReportUtils.
 */
package com.telvevio.internalpush;

/**
 * Reports the promotions' events as rows of the inner table "telvevio_innerpush".
 */
public class ReportDataHelper {

    private static class Holder {
        private static ReportDataHelper mInst = new ReportDataHelper();
    }

    public static ReportDataHelper getInst() {
        return Holder.mInst;
    }

    /**
     * ParseCloudData calls this with action 20 and its section's type: 3 for the banner, 6 for the
     * insert screen, 7 for the family card.
     */
    public void reportNeituiApp(int type, int action, String pkg, long proId, String extra, int scene, int code, long priority) {
        TelvevioReportUtils.reportData("telvevio_innerpush", "type=" + type + "&action=" + action + "&pkg=" + pkg
                + "&proid=" + proId + "&extra=" + extra + "&scene=" + scene + "&code=" + code + "&priority=" + priority);
    }
}
