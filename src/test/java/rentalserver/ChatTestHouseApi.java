// Test-only part of the replacement backend: HouseFullInfo's house_id and master_id for the chat screen while the build lacks HouseApi (house details); registers nothing once HouseApi is there.
package rentalserver;

import java.util.Map;

final class ChatTestHouseApi {

    private ChatTestHouseApi() {
    }

    static void register(Map<String, RentalServer.Handler> h) {
        try {
            Class.forName("rentalserver.HouseApi", false, ChatTestHouseApi.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            h.put("HouseFullInfo", r -> {
                State.House house = r.state.house(r.paramOr("house_id", ""));
                if (house == null) throw new ApiError("03", "房源不存在");
                return Req.map("house_id", house.house_id, "master_id", house.master_id);
            });
        }
    }
}
