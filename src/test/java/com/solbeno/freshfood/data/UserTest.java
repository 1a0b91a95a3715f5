package com.solbeno.freshfood.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class UserTest {

    /**
     * Logout and a city change call reset; the cart, order and payment screens then parse balance
     * and score and send memberId without checking for a signed-in member.
     */
    @Test
    public void resetLeavesSignedOutDefaultsThatParse() {
        User user = new User();
        user.memberId = "42";
        user.balance = "12.5";
        user.score = "300";
        user.isLogin = true;
        user.shoppingCartSkuNum = 3;
        user.memberAddress = new User.MemberAddress();

        user.reset();

        assertEquals(0.0, Double.parseDouble(user.balance), 0);
        assertEquals(0, Integer.parseInt(user.score));
        assertEquals("", user.memberId);
        assertFalse(user.isLogin);
        assertEquals(0, user.shoppingCartSkuNum);
        assertNull(user.memberAddress);
    }
}
