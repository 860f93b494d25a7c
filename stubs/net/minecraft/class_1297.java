// Stand-in for Minecraft's Entity.
package net.minecraft;

public class class_1297 {
	public double[] velocity = new double[3];
	public boolean field_6037;

	public void method_18800(double x, double y, double z) {
		velocity = new double[] {x, y, z};
	}
}
