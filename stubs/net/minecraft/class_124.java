// Stand-in for Minecraft's Formatting (class_124).
package net.minecraft;
public enum class_124 { field_1065, field_1080, field_1067, field_1061 } // GOLD, GRAY, BOLD, RED
