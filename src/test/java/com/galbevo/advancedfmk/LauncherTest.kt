/*
 * Runs stubs.launch.Launcher with model paths and flags, capturing everything it prints, then
 * checks printed lines for entrypoints, title-screen text, entity drawing, saved entity data and
 * models that fail to load. Tests that use plain share one boot, while the others start their own.
 */
package com.galbevo.advancedfmk

import java.io.ByteArrayOutputStream
import java.io.PrintStream
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import stubs.launch.Launcher

/** The jobs from the start: the launcher boots once, each run plays the host's scenario. */
class LauncherTest {
    companion object {
        private const val PMX = "src/test/resources/model/"
        /**
         * %d is the vertex size in bytes: 36 on a plain run and 44 with --sodium.
         */
        private const val SABA = "saba] 6 vertices of %d bytes, bounds (0.000, 0.000, -0.100)..(0.200, 0.100, 0.000)"

        /**
         * The extra arguments are appended after the four fixed ones.
         */
        private fun start(model: String, live2d: String, vararg more: String): String {
            val out = ByteArrayOutputStream()
            val console = System.out
            // Output is autoflushed into out, and finally restores the console even if the
            // launcher throws.
            System.setOut(PrintStream(out, true))
            try {
                Launcher.main(arrayOf(model, PMX + "b.pmx", live2d, "test", *more))
            } finally {
                System.setOut(console)
            }
            return out.toString()
        }

        /**
         * Lazy, so the launcher runs on first use only, and every test using plain reads that same
         * output.
         */
        private val plain by lazy { start(PMX + "a.pmx", "src/test/resources/live2d") }
    }

    /**
     * On failure, the message shows the missing line and the whole output.
     */
    private fun has(out: String, vararg lines: String) = lines.forEach { assertTrue(out.contains(it), "$it in\n$out") }

    @Test
    fun startRunsEntrypoints() = has(plain, "class org.lwjgl.util.freetype.FT_Color", "[client] 2 entities")

    /** 345 pixel quads on four lines, at alpha .35. */
    @Test
    fun titleScreenDrawsWrappedText() =
        has(plain, "[title screen] 1380 vertices of 16 bytes, bounds (200.000, 201.000, 0.000)..(225.000, 236.000, 0.000), max alpha 89")

    /**
     * b.pmx has 3 face indices, so the client-side model reports 3 vertices.
     */
    @Test
    fun testEntityRendersItsModelAndTakesUpdates() = has(plain, SABA.format(36),
        "[update] client model: advancedfmk:b.pmx, 3 vertices", "[save] {id=advancedfmk:test_entity, Model=${PMX}b.pmx}")

    /**
     * The target quad is 720 wide and 1080 high, centred in 1920: (1920 - 720) / 2 = 600.
     */
    @Test
    fun live2dEntityDrawsIntoTargetThenQuad() = has(plain,
        "target 1920] 4 vertices of 20 bytes, bounds (600.000, 0.000, 0.000)..(1320.000, 1080.000, 0.000)",
        "live2d_deferred] 4 vertices of 20 bytes, bounds (0.000, 0.000, -0.920)..(0.000, 1.080, 1.000)",
        "[save] {id=advancedfmk:live2d_entity, ModelName=test, ModelPath=src/test/resources/live2d}")

    @Test
    fun missingModelsLeaveEntitiesWithout() {
        // Paths that do not exist make loading fail with the IOException from Live2DModel, and
        // neither entity draws.
        val out = start("nowhere.pmx", "nowhere")
        has(out, "Error executing task on Client: java.io.IOException: Cannot load Live2D file nowhere/test.model3.json")
        assertFalse(out.contains("saba]") || out.contains("live2d_deferred]"), out)
    }

    /**
     * Adding --sodium changes only the expected vertex size, to 44.
     */
    @Test
    fun sodiumBuilderStepsOverTheModelVertices() = has(start(PMX + "a.pmx", "src/test/resources/live2d", "--sodium"), SABA.format(44))
}
