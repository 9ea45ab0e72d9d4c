// Stand-in for authlib's GameProfile (host library, not shipped with the mod): a player's uuid and name.
package com.mojang.authlib;

import java.util.UUID;

public record GameProfile(UUID id, String name) {
}
