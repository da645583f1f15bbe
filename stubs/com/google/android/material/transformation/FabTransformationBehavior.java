// Stand-in for Material's FabTransformationBehavior: only a type here (app/ui/transition
// listeners take it as an argument).
package com.google.android.material.transformation;

public class FabTransformationBehavior {
}
