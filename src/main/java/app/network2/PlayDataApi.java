package app.network2;

import b0.h0.f;
import b0.h0.i;
import b0.h0.o;
import b0.h0.s;
import b0.h0.t_2;

import com.pritebex.faithful.models.PlayData;

import java.util.ArrayList;

import z.m0;

public interface PlayDataApi {
    /**
     * Both reads use the key "accesstoken", while postPlayData uses "accessToken". Keep each
     * exactly as written.
     */
    @f("playdata/last7daysraw/{userId}")
    b0.b<ArrayList<PlayData>> getLast7DaysPlayData(@i("accesstoken") String accessToken, @s("userId") String userId);

    @f("playdata/last30days/{userId}")
    b0.b<m0> getLast30DaysPlayData(@i("accesstoken") String accessToken, @s("userId") String userId, @t_2("goal") String goal);

    @o("playdata/")
    b0.b<m0> postPlayData(@i("accessToken") String accessToken, @b0.h0.a PlayData playData);
}
