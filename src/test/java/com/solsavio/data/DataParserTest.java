/*
 * Robolectric tests that feed hand-written JSON replies to the data classes' create methods and
 * check the parsed results the screens read. They cover banner grouping, the state of each sign-in
 * day, the order of reward tickets, and error replies that carry no data. Each test builds its own
 * input, so the tests share no state.
 */
package com.solsavio.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.solsavio.sign.SignState;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The parsing rules the home, sign and reward screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class DataParserTest {

    @Test
    public void bannersAreGroupedByPositionInItemsOrder() {
        // Positions arrive as 1, 2, 1, so the map should hold two keys, and key 1 should list
        // items a then c in the order they came in.
        ParentBannerDataList list = ParentBannerDataList.create("{\"code\":0,\"data\":{\"items\":["
                + "{\"position\":\"1\",\"item\":{\"id\":\"a\"}},{\"position\":\"2\",\"module\":\"1\",\"item\":{\"id\":\"b\"}},"
                + "{\"position\":\"1\",\"item\":{\"id\":\"c\"}}]}}");
        Map<String, List<ParentBannerData>> map = list.getBannerMap();
        assertEquals(2, map.size());
        assertEquals("a", map.get("1").get(0).getItem().getId());
        assertEquals("c", map.get("1").get(1).getItem().getId());
        assertEquals("1", map.get("2").get(0).getModule());
        // Text that is not JSON yields null instead of throwing, so callers must check for null.
        assertNull(ParentBannerDataList.create("not json"));
    }

    @Test
    public void signStateFollowsSignThenTicketStatus() {
        // Five days: signed with no ticket, unsigned, signed with ticket status 1, no sign field
        // with ticket status 2 and a flow, and signed with ticket status 5.
        SignDataList list = SignDataList.create("{\"code\":0,\"data\":[{\"sign\":\"1\"},{\"sign\":\"0\"},"
                + "{\"sign\":\"1\",\"tickets\":{\"status\":\"1\"}},{\"tickets\":{\"status\":\"2\",\"flow\":\"50M\"}},"
                + "{\"sign\":\"1\",\"tickets\":{\"status\":\"5\"}}]}");
        List<SignData> days = list.getSignList();
        assertEquals(SignState.SIGN, days.get(0).getState());
        assertEquals(SignState.UNSIGN, days.get(1).getState());
        // Ticket status 1 outranks the plain sign flag.
        assertEquals(SignState.ALREDY_EXCHANGE, days.get(2).getState());
        // Ticket status 2 gives this state even with no sign field, and the ticket's flow becomes
        // the day's amount.
        assertEquals(SignState.UN_EXCHANGE, days.get(3).getState());
        assertEquals("50M", days.get(3).getAmount());
        // A ticket status other than 1 or 2 is ignored, so the day falls back to its sign flag.
        assertEquals(SignState.SIGN, days.get(4).getState());
    }

    @Test
    public void claimableTicketsComeFirstThenTheRestByStatus() {
        // Ids 1 to 4 carry statuses 2, 3, 0 and 1. The expected order 2, 3, 4, 1 puts the status-3
        // ticket first and then the rest by rising status 0, 1, 2.
        RewardDataList list = RewardDataList.create("{\"code\":0,\"data\":[{\"id\":\"1\",\"status\":\"2\"},"
                + "{\"id\":\"2\",\"status\":\"3\"},{\"id\":\"3\",\"status\":\"0\"},{\"id\":\"4\",\"status\":\"1\"}]}");
        StringBuilder order = new StringBuilder();
        for (RewardData data : list.getRewardList()) {
            order.append(data.getId());
        }
        assertEquals("2341", order.toString());
    }

    @Test
    public void errorReplyWithoutDataKeepsCodeAndMsg() {
        // The code is a JSON string here, and it must still come out as the int 3.
        String reply = "{\"code\":\"3\",\"msg\":\"m\"}";
        for (BaseData data : new BaseData[] {AppData.create(reply), DanmuDataList.create(reply),
                ExchangeHistoryDataList.create(reply), SearchRecommendList.create(reply),
                ActivityDataList.create(reply), ExchangeDataList.create(reply), ParentBannerDataList.create(reply),
                SignDataList.create(reply), AppCategoryDataList.create(reply), BannerDataList.create(reply),
                RewardDataList.create(reply), TaskDataList.create(reply), AppDataList.create(reply),
                CommentDataList.create(reply)}) {
            // The class name is the failure message, so a failing assertion shows which parser
            // dropped the code.
            assertEquals(data.getClass().getSimpleName(), 3, data.getCode());
            assertEquals("m", data.getMsg());
        }
    }
}
