package com.melbeto.sunsetworld.entities;

/**
 * Reply of getReglamentoTxt: the hotel's rules in Spanish and English. A hotel with no rules
 * gives a reply without htlReglamentoTxt.
 */
public class Terms {
    private ReglamentoTxt htlReglamentoTxt;

    public ReglamentoTxt getHtlReglamentoTxt() {
        return htlReglamentoTxt;
    }

    public static class ReglamentoTxt {
        private String reglamentoesp;
        private String reglamentoing;

        public String getReglamentoesp() {
            return reglamentoesp;
        }

        public String getReglamentoing() {
            return reglamentoing;
        }
    }
}
