/*
 * Runs a one-off parse of a MOC3 file from a fixed local path and prints the resulting model.
 */
package com.galbevo.advancedfmk.bin

import com.galbevo.advancedfmk.bin.moc3.MOC3InputStream
import com.galbevo.advancedfmk.bin.moc3.MOC3Model
import java.io.InputStream
import java.nio.file.Files
import java.nio.file.Path

fun main() {
    val stream: InputStream = Files.newInputStream(Path.of("/home/user/mmd/live2d/test2.moc3"))
    val parser: MOC3InputStream = MOC3InputStream(stream)
    // The model comes from parse() on the parser that wraps the file stream.
    val model: MOC3Model = parser.parse()
    println(model)
}
