/*
 * Checks, against the test backend, how ApiManagerNew hands a reply to its callbacks, that
 * Retrofit requests keep the configured base path, and which CPF numbers Cpf accepts. The post
 * helper sends an e-mail OTP request, records each callback in order and returns that list; its
 * fourth entry is the outcome.
 */
package com.garvetec.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garvetec.user.networking.InitRetrofitJava;
import com.garvetec.user.utils.ApiManagerNew;
import com.garvetec.user.utils.Cpf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Rules that every area rests on: how a backend reply reaches the callbacks, and the CPF check digits. */
public class SharedRulesTest extends AppTest {

    private List<String> post(String path, String userName) {
        List<String> calls = new ArrayList<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("for", "EMAIL");
        params.put("user_name", userName);
        new ApiManagerNew(new ApiManagerNew.APIFETCHER() {
            public void onAPIRunningState(int state, String tag) { calls.add(tag + " state " + state); }
            public void onFetchComplete(Object response, String tag) { calls.add(tag + " complete " + response); }
            public void onFetchResultZero(String message, String tag) { calls.add(tag + " zero " + message); }
        }, RuntimeEnvironment.getApplication())._post_with_secreteonly("OTP", "https://backend.example/main-v2.1/public/api/" + path, params, null);
        // Three running-state calls and one outcome make four entries, so waiting for fewer could
        // return before the outcome has arrived.
        waitFor(() -> calls.size() == 4);
        // States 0, 1 and 2 must come before the outcome and in that order, so every call through
        // post re-checks the running-state sequence.
        assertEquals(Arrays.asList("OTP state 0", "OTP state 1", "OTP state 2"), calls.subList(0, 3));
        return calls;
    }

    @Test
    public void replyGoesToCompleteOnResultOneElseToResultZeroWithItsMessage() {
        String ok = post("user/otp", "rules@example.com").get(3);
        assertTrue(ok, ok.startsWith("OTP complete {") && ok.contains("\"result\":\"1\"") && ok.contains("\"otp\""));
        assertEquals("OTP zero Enter your phone number or e-mail", post("user/otp", "").get(3));
        // Even a path the backend does not know ends in onFetchResultZero, with "unknown path" as
        // the message.
        assertEquals("OTP zero unknown path", post("user/no-such-endpoint", "x").get(3)); // HTTP 404
    }

    @Test
    public void retrofitCallsStayUnderTheBasePath() throws Exception {
        retrofit2.Response<com.garvetec.user.models.modelCountry.ModelCountryResponse> countries = InitRetrofitJava.retrofitService.getAllCountries().execute();
        assertEquals("/main-v2.1/public/driver/countries/configuration", countries.raw().request().url().encodedPath());
        assertFalse(countries.body().getCountryData().isEmpty());
        assertEquals("/main-v2.1/public/driver/authorized-sites/configuration", InitRetrofitJava.retrofitService.getPorts(1, 2).request().url().encodedPath());
    }

    @Test
    public void cpfNeedsBothCheckDigits() {
        // By the CPF rule the first check digit of 529982247 is 2 (weighted sum 295, 295 mod 11 =
        // 9, 11 - 9 = 2) and the second is 5 (sum 347, remainder 6), so 25 is the only valid
        // ending; points and dash make no difference.
        assertTrue(Cpf.isValid("529.982.247-25"));
        assertTrue(Cpf.isValid("52998224725"));
        assertFalse(Cpf.isValid("529.982.247-24"));
        assertFalse(Cpf.isValid("529.982.247-15"));
        // 111.111.111-11 passes the digit arithmetic, so rejecting it shows that repeated digits
        // are refused on their own.
        assertFalse(Cpf.isValid("111.111.111-11"));
        assertFalse(Cpf.isValid("5299822472"));
    }
}
