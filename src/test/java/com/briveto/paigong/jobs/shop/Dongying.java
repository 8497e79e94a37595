package com.briveto.paigong.jobs.shop;

import org.junit.After;
import org.junit.Before;

/** The device stands in 东营区, where the seed's work orders and workers are; the setting is undone after. */
abstract class Dongying {
    private static final String[][] PLACE = {{"paigong.province", "山东省"}, {"paigong.city", "东营市"}, {"paigong.district", "东营区"}};

    @Before
    public void standInDongying() {
        for (String[] setting : PLACE) {
            System.setProperty(setting[0], setting[1]);
        }
    }

    @After
    public void leave() {
        for (String[] setting : PLACE) {
            System.clearProperty(setting[0]);
        }
    }
}
