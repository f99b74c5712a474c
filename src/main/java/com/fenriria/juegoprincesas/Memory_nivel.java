/*
 * Builds the card grid for one memory level. It picks a random subset of distinct images, one per
 * pair, duplicates it, shuffles the result and copies it row by row into a filas x columnas array.
 */
package com.fenriria.juegoprincesas;

import java.util.Random;

import org.apache.commons.lang3.ArrayUtils;

public class Memory_nivel {

	protected int filas;
	protected int columnas;
	protected int[] imagenes;
	protected int[][] resultado;


	public Memory_nivel (int filas, int columnas, int[] imagenes) {
		this.filas = filas;
		this.columnas = columnas;
		this.imagenes = imagenes;
		this.resultado = new int[filas][columnas];
	} 


	public int[][] construirNivel(){
		// The grid needs one image per pair, so filas*columnas must not exceed twice the image
		// count; otherwise null is returned. For example, 4x3 needs 6 of 18 images.
		if(((this.filas*this.columnas)<=(this.imagenes.length*2))){
			shuffleArray(this.imagenes);
	    	int[] oldArray = this.imagenes;
	    	int[] cutItem = new int[(this.filas*this.columnas)/2];
	    	System.arraycopy(oldArray, 0, cutItem, 0, (this.filas*this.columnas)/2); 
	    	this.imagenes = cutItem;
	    	// Appending the array to itself gives each chosen image exactly two cards before the
	    	// second shuffle.
	    	this.imagenes = ArrayUtils.addAll(this.imagenes, this.imagenes);
	
	    	shuffleArray(this.imagenes);
	    	int cont = 0;
	    	for(int i=0; i < this.filas; i++){
	    		
	    		for(int j=0; j < this.columnas; j++ ){
	    			
	    			this.resultado[i][j] = this.imagenes[cont];
	    			cont++;
	    		}
	    	}
	    	return this.resultado;
		}
		else{
			return null;
		}
	}

	/**
	 * Fisher-Yates shuffle done in place, so the caller's array is reordered.
	 */
	static void shuffleArray(int[] ar)
	{
		Random rnd = new Random();
		for (int i = ar.length - 1; i > 0; i--)
	    	{
	    		int index = rnd.nextInt(i + 1);
	    		// Simple swap
	    		int a = ar[index];
	    		ar[index] = ar[i];
	    		ar[i] = a;
	    	}
	}
		
}
