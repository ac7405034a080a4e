// Stand-in for authlib's session service (not the real class): sign-in is not rebuilt.
package com.mojang.authlib.minecraft;

import java.util.UUID;

/** Always refuses: no sign-in server stands behind this stand-in. */
public class MinecraftSessionService {
    public void joinServer(UUID profileId, String accessToken, String serverId) throws Exception {
        throw new Exception("no session server in the stand-in");
    }
}
