package tordavex;

import java.awt.Image;
import java.awt.image.BufferedImage;

public class Daikon {
	private String name;					//Oroshi-name
	int len;								//Oroshi-Length total
	int gLen;								//How much you grated Oroshi.
	int time;								//Record
	Image pic;								//Oroshi-Picture
	
	public Daikon(){						//Default Constructor
		this.name = "";
		this.len = 100000;
		this.gLen = 1000;
		this.time = 99999;
		this.pic = new BufferedImage(1,1,BufferedImage.TYPE_INT_RGB);
	}
	Daikon(String name,int gLen,Image pic){	//Set-Construcor
		this.name = name;
		this.gLen = gLen;
		this.pic = pic;
		this.time = 99999;
		setLen();
	}
	String getName(){						//return Name of Oroshi
		return name;
	}
	void setLen(){							
		// Length is kept at 1000 units per pixel of picture height, so a 200-pixel picture gives
		// 200000.
		this.len = this.pic.getHeight(null)*1000;//Oroshi-Length = picture height
	}
	int getLen(){							//return Oroshi-Length
		return this.len;
	}
	Image getPic(){							//return PNG of Oroshi
		return pic;
	}
	int getTime(){							//return record in millisecond
		return time;
	}
	void setTime(int mSec){					//Set record(millisecond)
		this.time = mSec;
	}
	void grate(int move){					//Method for grating
		if(move > 0){
			// Only positive moves grate. The length is clamped at zero so callers can test for
			// exactly 0 to end a round.
			len -= gLen * move;
			if(len < 0){
				len = 0;
			}
			System.out.println( (gLen * move) + " 削りました; 残り" + len);
		}
	}
}
