// Stand-in for Minecraft's rendering (intermediary names): it holds state and draws nothing.
package net.minecraft

import com.mojang.blaze3d.systems.RenderSystem
import java.awt.image.BufferedImage
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import javax.imageio.ImageIO
import org.joml.Matrix3f
import org.joml.Matrix4f
import org.joml.Quaternionf
import org.joml.Vector3f

class class_4587 {
    private val stack = ArrayDeque(listOf(class_4665(Matrix4f(), Matrix3f())))

    fun method_23760() = stack.last()
    fun method_22903() { stack.addLast(class_4665(Matrix4f(method_23760().pose), Matrix3f(method_23760().normal))) }
    fun method_22909() { stack.removeLast() }
    /**
     * Only the pose is scaled here. Minecraft also changes the normal matrix when the scale is
     * negative or differs between axes.
     */
    fun method_22905(x: Float, y: Float, z: Float) { method_23760().pose.scale(x, y, z) }
    fun method_22907(rotation: Quaternionf) {
        method_23760().pose.rotate(rotation)
        method_23760().normal.rotate(rotation)
    }

    class class_4665(val pose: Matrix4f, val normal: Matrix3f) {
        fun method_23761() = pose
        fun method_23762() = normal
    }
}

fun interface class_7833 {
    fun rotation(radians: Float): Quaternionf
    fun rotationDegrees(degrees: Float) = rotation(Math.toRadians(degrees.toDouble()).toFloat())

    companion object {
        @JvmField val field_40715 = class_7833 { Quaternionf().rotationY(it) }
    }
}

/** A vertex format: its elements (Position, Colour, Tex, Overlay, Light, Normal) and padding bytes. */
class class_293(val elements: String, val padding: Int = 0) {
    fun getVertexSize() = elements.sumOf { size(it) } + padding
    fun size(element: Char) = if (element == 'P') 12 else if (element == 'T') 8 else 4

    enum class class_5596 { field_27379, field_27382 }
}

object class_290 {
    @JvmField val field_1585 = class_293("PT")
    @JvmField val field_1576 = class_293("PC")
    @JvmField val field_1580 = class_293("PCTOLN")
}

object class_311 {
    @JvmStatic fun resize(buffer: ByteBuffer, size: Int): ByteBuffer =
        ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder()).put(buffer.duplicate().clear())
}

object class_4608 {
    const val field_21444 = 10 shl 16
}

interface class_4588 {
    fun method_22918(matrix: Matrix4f, x: Float, y: Float, z: Float): class_4588
    fun method_22915(r: Float, g: Float, b: Float, a: Float): class_4588
    fun method_22913(u: Float, v: Float): class_4588
    fun method_60803(light: Int): class_4588
    fun method_1344()
}

interface class_4584 : class_4588

abstract class class_4585 : class_4588

/** BufferBuilder: each vertex call writes its element of the current vertex, per the format. */
open class class_287(capacity: Int) : class_4585(), class_4584 {
    private var field_20884 = 0
    private var field_21595 = false
    @JvmField var field_1554 = 0
    private var field_1565 = class_290.field_1580
    @JvmField var field_1555: ByteBuffer = ByteBuffer.allocateDirect(capacity).order(ByteOrder.nativeOrder())
    private var vertex = 0

    fun method_1328(mode: class_293.class_5596, format: class_293) {
        field_1565 = format
        field_21595 = format === class_290.field_1580
        field_1554 = 0
        field_20884 = 0
    }

    private fun put(element: Char, write: (Int) -> Unit) = apply {
        val i = field_1565.elements.indexOf(element)
        if (i >= 0) write(vertex + field_1565.elements.take(i).sumOf(field_1565::size))
    }

    override fun method_22918(matrix: Matrix4f, x: Float, y: Float, z: Float): class_287 {
        vertex = field_20884
        field_20884 += field_1565.getVertexSize()
        field_1554++
        if (field_1555.capacity() < field_20884) field_1555 = class_311.resize(field_1555, field_20884 * 2)
        val p = matrix.transformPosition(x, y, z, Vector3f())
        return put('P') { field_1555.putFloat(it, p.x).putFloat(it + 4, p.y).putFloat(it + 8, p.z) }
    }

    override fun method_22915(r: Float, g: Float, b: Float, a: Float) =
        put('C') { at -> floatArrayOf(r, g, b, a).forEachIndexed { i, c -> field_1555.put(at + i, (c * 255).toInt().toByte()) } }
    override fun method_22913(u: Float, v: Float) = put('T') { field_1555.putFloat(it, u).putFloat(it + 4, v) }
    override fun method_60803(light: Int) = put('L') { field_1555.putInt(it, light) }
    override fun method_1344() {}

    fun method_1326() = class_7433(field_1565, field_1554, ByteBuffer.allocate(field_20884).order(ByteOrder.nativeOrder()).put(0, field_1555, 0, field_20884))

    class class_7433(val format: class_293, val vertexCount: Int, val data: ByteBuffer)
}

object class_289 {
    private val builder = class_287(256)
    fun method_1348() = this
    fun method_1349() = builder
}

/** Render target: the host's main one, or an offscreen one; draws go to the bound target. */
open class class_276(val width: Int, val height: Int) {
    @JvmField val draws = ArrayList<class_287.class_7433>()

    init { all.add(this) }

    fun method_1230(clearError: Boolean) { draws.clear() }
    fun method_1235(setViewport: Boolean) { bound = this }
    fun method_30277() = System.identityHashCode(this)

    companion object {
        @JvmField var bound: class_276? = null
        @JvmField val all = ArrayList<class_276>()
    }
}

class class_6367(width: Int, height: Int, useDepth: Boolean, clearError: Boolean) : class_276(width, height)

object class_286 {
    @JvmStatic fun method_43433(buffer: class_287.class_7433) { class_276.bound?.draws?.add(buffer) }
}

class class_1011(val image: BufferedImage) {
    constructor(width: Int, height: Int, calloc: Boolean) : this(BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB))

    fun method_4307() = image.width
    fun method_4323() = image.height
    fun method_4315(x: Int, y: Int): Int = image.getRGB(x, y)
    fun method_4305(x: Int, y: Int, argb: Int) = image.setRGB(x, y, argb)

    companion object {
        @JvmStatic fun method_4309(stream: InputStream) = class_1011(ImageIO.read(stream) ?: error("not an image"))
    }
}

open class class_1044

class class_1043(val image: class_1011) : class_1044()

class class_1060 {
    @JvmField val textures = LinkedHashMap<class_2960, class_1044>()
    /**
     * A replaced texture is only dropped from the map here, where Minecraft's texture manager also
     * closes it.
     */
    fun method_4616(id: class_2960, texture: class_1044) { textures[id] = texture }
}

open class class_4668(private val setup: Runnable, private val clear: Runnable) {
    fun method_23516() = setup.run()
    fun method_23518() = clear.run()

    open class class_5939(setup: Runnable, clear: Runnable) : class_4668(setup, clear)

    /**
     * Blur and mipmap are ignored here. Minecraft's texture shard also sets them as the texture's
     * filter before binding it.
     */
    class class_4683(texture: class_2960, blur: Boolean, mipmap: Boolean) :
        class_5939({ RenderSystem.setShaderTexture(0, texture) }, {})

    companion object {
        @JvmField val field_29440 = class_4668({}, {})
        @JvmField val field_22241 = class_4668({}, {})
        @JvmField val field_21370 = class_4668(RenderSystem::enableBlend, RenderSystem::disableBlend)
    }
}

open class class_1921(val name: String, val format: class_293, val mode: class_293.class_5596, val state: class_4688) {
    override fun toString() = name

    class class_4687(name: String, format: class_293, mode: class_293.class_5596, state: class_4688) :
        class_1921(name, format, mode, state)

    class class_4688 {
        /**
         * Shards are kept in call order, and a repeated kind is added again. Minecraft's builder
         * holds one slot per kind and sets them up in a fixed order. The outline flag below is
         * ignored.
         */
        val shards = ArrayList<class_4668>()
        fun method_34578(shard: class_4668) = apply { shards.add(shard) }
        fun method_34577(shard: class_4668) = apply { shards.add(shard) }
        fun method_23607(shard: class_4668) = apply { shards.add(shard) }
        fun method_23615(shard: class_4668) = apply { shards.add(shard) }
        fun method_23617(outline: Boolean) = this

        companion object {
            @JvmStatic fun method_23598() = class_4688()
        }
    }

    companion object {
        /**
         * Buffer size, crumbling and sort are ignored here, where Minecraft's render type keeps
         * and uses them.
         */
        @JvmStatic fun method_24049(
            name: String, format: class_293, mode: class_293.class_5596, bufferSize: Int,
            crumbling: Boolean, sort: Boolean, state: class_4688
        ) = class_4687(name, format, mode, state)
    }
}

interface class_4597 {
    fun getBuffer(renderType: class_1921): class_4588
}

fun interface class_5617<T : class_1297> {
    fun create(context: class_5618): class_897<T>

    class class_5618
}

abstract class class_897<T : class_1297>(context: class_5617.class_5618) {
    abstract fun method_3931(entity: T): class_2960
    /**
     * The base draws nothing here, where Minecraft's base renderer also draws the name label when
     * the entity has one.
     */
    open fun method_3936(entity: T, entityYaw: Float, partialTick: Float, poseStack: class_4587, buffer: class_4597, packedLight: Int) {}
}

class class_332 {
    private val pose = class_4587()
    fun method_51448() = pose
}

open class class_442 {
    open fun render(graphics: class_332, mouseX: Int, mouseY: Int, partialTick: Float) {}
}
