/*
 * Runs Puzzle_nueve's board with four pieces a side: the parent cuts and lays out sixteen pieces
 * and calls these hooks, which make PiezaPuzzleGrande pieces.
 */
package com.fenriria.juegoprincesas;

import android.widget.ImageView;

/**
 * Sixteen-piece puzzle screen: the nine-piece screen with the picture cut into 4x4 pieces.
 */
public class Puzzle_grande extends Puzzle_nueve {

	@Override
	int lado() {
		// With 4, recortar scales the picture to 1000 px square and cuts 350 px pieces, 250 plus
		// two 50 px margins.
		return 4;
	}

	@Override
	String mascara() {
		return "pieza_grande";
	}

	@Override
	ImageView crearPieza(int ancho, int alto, int numero) {
		return new PiezaPuzzleGrande(this, ancho, alto, numero, this, width_ll);
	}

	@Override
	boolean correcta(ImageView pieza) {
		return ((PiezaPuzzleGrande) pieza).correcta();
	}

	@Override
	void setFuera(ImageView pieza, boolean fuera) {
		((PiezaPuzzleGrande) pieza).fuera = fuera;
	}

	@Override
	int getYRelativeParent(ImageView pieza) {
		return ((PiezaPuzzleGrande) pieza).getYRelativeParent();
	}

	@Override
	void setLayoutParamsMain(ImageView pieza) {
		((PiezaPuzzleGrande) pieza).setLayoutParamsMain();
	}
}
