/*
 * Plain JUnit checks, without Robolectric or a server, of the static parsing, decimal and date
 * helpers. The price and date texts asserted in the screen tests depend on these helpers.
 */
package com.app.jiaojishop;

import static org.junit.Assert.assertEquals;

import com.app.jiaojishop.utils.DecimalUtil;
import com.app.jiaojishop.utils.StringUtils;
import com.app.jiaojishop.utils.TimeUtil;
import org.junit.Test;

/** The number and date rules that the order and finance screens rest on. */
public class UtilsTest {

    @Test
    public void missingOrBadNumbersReadAsZero() {
        // Null, text that is not a number and the empty string all parse as 0. Surrounding spaces
        // are trimmed, so " 12.50 " gives 12.5.
        assertEquals(0, StringUtils.parseDouble(null), 0);
        assertEquals(0, StringUtils.parseInt("abc"));
        assertEquals(0, StringUtils.parseFloat(""), 0);
        assertEquals(12.5, StringUtils.parseDouble(" 12.50 "), 0);
        assertEquals(2, StringUtils.parseInt("2"));
    }

    @Test
    public void decimalArithmeticIsExact() {
        // A delta of 0 requires exact results, which plain doubles do not give: 0.1 + 0.2 is
        // 0.30000000000000004 in double arithmetic.
        assertEquals(0.3, DecimalUtil.add(0.1, 0.2), 0);
        assertEquals(38.0, DecimalUtil.add(1.0, 5.0, 32.0), 0);
        assertEquals(0.9, DecimalUtil.sub(1.0, 0.1), 0);
        // This is the income rule seen in NewOrderDetTest: 38.0 × (100 − 10) / 100 = 34.2.
        assertEquals(34.2, DecimalUtil.mul(38.0, DecimalUtil.div(100.0 - 10, 100.0)), 0);
        // Division keeps ten decimal places, so 1 / 3 gives 0.3333333333.
        assertEquals(0.3333333333, DecimalUtil.div(1, 3), 0);
    }

    @Test
    public void datesCompareAndSplit() {
        // compareDate returns 1, −1 or 0 when the first date is later, earlier or the same,
        // including across a month boundary.
        assertEquals(1, TimeUtil.compareDate("2026-12-10", "2026-12-09", "yyyy-MM-dd"));
        assertEquals(-1, TimeUtil.compareDate("2026-11-30", "2026-12-01", "yyyy-MM-dd"));
        assertEquals(0, TimeUtil.compareDate("2026-12-01", "2026-12-01", "yyyy-MM-dd"));
        assertEquals(2026, TimeUtil.getYear("2026-03-09"));
        assertEquals(3, TimeUtil.getMonth("2026-03-09"));
        assertEquals(9, TimeUtil.getDay("2026-03-09"));
    }
}
