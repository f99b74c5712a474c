package com.fenriria.juegoprincesas;

public class Juego_cargador {
	
	/**
	 * Row index in niveles is the level number. Its 33 rows cover levels 0 to 32, and rows 29 to
	 * 32 hold -1 eggs.
	 */
	public static final int pantallas = 28;
	//huevos, segundos
	public static final int[][] niveles= {{1,55},{1,55},{1,40},{2,55},{2,40},{3,55},{3,50},{4,70},{4,60},{5,70},{5,60}
	,{6,80},{6,70},{6,65},{10,130},{10,120},{10,110},{10,105},{10,100}
	,{12,120},{15,150 },{15,130},{16,130},{16,120}
	,{20,150},{20,140},{22,150},{24,150},{25,120},
	{-1,60},{-1,180},{-1,300},{-1,600}};
	
	public static int getSegundos(int nivel){
		return niveles[nivel][1];
	}
	
	public static int getNumHuevos(int nivel){
		return niveles[nivel][0];
	}
	
	/**
	 * The count starts at 6 and gains one every three levels from level 4, reaching 12 from level
	 * 19 on. For example, level 8 gives 8.
	 */
	public static int numObjetos(int nivel){
		int res=6;
		
		if(nivel<4)
			res=6;
		else if(nivel<7)
			res=7;
		else if(nivel<10)
			res=8;
		else if(nivel<13)
			res=9;
		else if(nivel<16)
			res=10;
		else if(nivel<19)
			res=11;
		else
			res=12;
		return res;
	}
}
