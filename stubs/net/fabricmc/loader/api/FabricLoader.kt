// Stand-in for Fabric Loader: the launcher runs the game as a client.
package net.fabricmc.loader.api

import net.fabricmc.api.EnvType

object FabricLoader {
    val environmentType = EnvType.CLIENT
    fun getInstance() = this
}
