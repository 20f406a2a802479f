import java.text.DecimalFormat;

/**
 * Loads a solar irradiance table and a material reflectance file, then writes solar- and 300 K
 * blackbody-weighted reflectance and variance values back into the material file.
 */
public class CalcSolar
{
	String[] solar_mem, input_mem, output_mem;

	double[] hemi_ref,// Note: hemi_ref[k] = -1 means there is no reflectance data at wavelength[k].
			hemi_ref_var,// hemi_ref_var[k] = -1 means there is no variance at wavelength[k].
			lambdas;// wavelength at which reflectance was sampled.

	//these fields allow version 10 NEF files to be processed.
	int NEF_Version = 0;

	public static final int NUMSWAVE = 561;

	public static final int BAND1_END = 251;// =(0.8-0.3)/.002+1

	public static final int BAND2_END = BAND1_END + 210;// 210 samples of band2 follow band1.

	public static final int BAND3_END = BAND2_END + 100;// 100 samples of band3 follow band2.

	public static final double
	BAND1_INIT = 0.3,
	BAND2_INIT = 0.8,// = the highest wavelength of band1, and lowest wavelength of band2.
	BAND3_INIT = 5.0,// = the highest wavelength of band2, and lowest wavelength of band3.

	BAND1_DELTA = .002,
	BAND2_DELTA = .02,
	BAND3_DELTA = .1;

	// radiation constants used by rbb().
	public static final double
	c1 = 5.9958505E26,
	c2 = 14387.86;// hc/k (microns * Degrees Kelvin)

	/**
	 * Reflectance rows start at line 14 of input_mem, so row k holds wavelength lambdas[k]. The
	 * raw line is returned for the caller to split.
	 */
	public String DHR_At (//read the nmf file and return the hemi-directional reflectance at the kth wavelength
	int k)
	{return input_mem [k+14];}

	public double IrradianceAt// simply returns the value stored in the solar[] array.
	(int k)
	{
		// The first two lines of the solar file are skipped. A non-numeric line throws
		// NumberFormatException.
		return Double.valueOf (solar_mem [k+2]);
	}


	public void fill ()// reads the nmf file and fills the hemi_ref[], hemi_ref_var[] and lambdas[] arrays.
	{
		hemi_ref=new double [NUMSWAVE];
		
		hemi_ref_var=new double [NUMSWAVE];

		lambdas=new double [NUMSWAVE];

		for (int k=0; k<NUMSWAVE; k++)
		{
			hemi_ref [k]= -1;
			hemi_ref_var [k]= -1;

			hemi_ref [k]=Double.valueOf (file.word (1, DHR_At (k)));
			hemi_ref_var [k]=Double.valueOf (file.word (2, DHR_At (k)));

			// Variances from 0 up to 0.0001 are raised to 0.0001. Negative markers are left as
			// they are, so compute() skips them.
			if (hemi_ref_var [k]>=0&&hemi_ref_var [k]<=0.0001)
				hemi_ref_var [k]=0.0001;
		}

		for (int k=0; k<BAND1_END; k++)
			lambdas [k]=BAND1_INIT+BAND1_DELTA*k;

		// lambdas[250] is already 0.8, so band2 starts one step above it: lambdas[251]=0.82 and
		// lambdas[460]=0.8+0.02*210=5.0.
		for (int k=BAND1_END; k<BAND2_END; k++)
			lambdas [k]=BAND2_INIT+BAND2_DELTA*(k-BAND1_END+1);


		// In the same way, lambdas[461]=5.1 and lambdas[560]=5.0+0.1*100=15.0.
		for (int k=BAND2_END; k<BAND3_END; k++)
			lambdas [k]=BAND3_INIT+BAND3_DELTA*(k-BAND2_END+1);
	}

	public double[] compute ()// computes the solar- and blackbody-weighted reflectance values and their variances.
	{
		int temperature=300;// for typical dwelling temperatures of materials.

		double sum1,
		sum_ref_1= 0, cumulativeRhoWeight2,// = the sum, over the spectral bins, of hemi_ref[k]*(planck[k]/lambda[k])*width
		ref1, var_1, sum_of_var_1= 0,

		ref2, var_2, sum_of_var_2= 0;
		double[] result=new double [4];

		sum1=0;

		for (int k=0; k<NUMSWAVE; k++)
		{
			// Wavelengths with negative reflectance (no data, or -777 filler) add nothing to the
			// weights or the sums.
			if (hemi_ref [k]>=0)
			{
				double width;
				// Each bin reaches to the next wavelength, e.g. width 0.02 at k=250 where the
				// bands meet. The last bin has no successor and takes BAND3_DELTA.
				if (k<NUMSWAVE-1)
					width=lambdas [k+1]-lambdas [k];
				else
					width=BAND3_DELTA;

				double weight1=IrradianceAt (k)/lambdas [k];
				sum1+=weight1*width;
				sum_ref_1+=weight1*hemi_ref [k]*width;
				if (hemi_ref_var [k]>0)
					sum_of_var_1+=weight1*weight1*width*width*hemi_ref_var [k];
			}
		}

		// One minus the weighted mean reflectance. If no wavelength has data, sum1 is 0 and the
		// result is NaN.
		ref1=1-sum_ref_1/sum1;

		// Variance of the weighted mean: the sum of (weight*width)^2*variance divided by the
		// squared weight sum.
		var_1=(sum_of_var_1/sum1)/sum1;

		// sum1 is reused, so it must be reset before the blackbody pass.
		sum1=0;cumulativeRhoWeight2=0;
		for (int k=0; k<NUMSWAVE; k++)
		{
			if (hemi_ref [k]>=0)
			{
				double width;
				if (k<NUMSWAVE-1)
					width=lambdas [k+1]-lambdas [k];
				else
					width=BAND3_DELTA;

				double planck=rbb (lambdas [k], temperature);
				double weight2=planck/lambdas [k];
				sum1+=weight2*width;
				cumulativeRhoWeight2+=weight2*hemi_ref [k]*width;
				if (hemi_ref_var [k]>0)
					sum_of_var_2+=weight2*weight2*width*width*hemi_ref_var [k];
			}
		}

		ref2=1-cumulativeRhoWeight2/sum1;

		var_2=(sum_of_var_2/sum1)/sum1;

		// Layout: [0] solar value, [1] blackbody value, [2] and [3] their variances. write()
		// relies on this order.
		result [0]=ref1;
		result [1]=ref2;

		result [2]=var_1;
		result [3]=var_2;

		return result;
	}

	public void load (String inputPath)
	{load (inputPath, null);}

	public void load//loads an nmf file and sets null values for the hemi_ref array and hemi_ref_var array
	(String inputPath,

	String[] mem)
	{
		file lfile;

		if (inputPath!=null)
		{
			lfile=new file (inputPath);

			input_mem=lfile.to_mem ();

			// output_mem starts as the same array. The version 10 branch below gives input_mem a
			// new array, so output_mem keeps the file lines as read.
			output_mem=input_mem;

			lfile.close ();
		}
		else
		{
			// mem must be non-null when inputPath is null.
			input_mem=mem.clone ();

			output_mem=input_mem;
		}

		// A version 10 file has its wavelength rows rewritten into the older layout, where row k
		// sits at line 14+k.
		if (input_mem [3].toLowerCase ().startsWith ("nefds"))//check for version 10 NEF files!
		{
			NEF_Version=10;

			int number_of_mode_data, omissions=0;

			// 650 lines covers 14+561. Each unfilled row parses as -777 and is skipped by
			// compute().
			input_mem=new String [650];

			for (int k=0; k<input_mem.length; k++)
				input_mem [k]="-777   -777";

			double first_listed_lambda, lowest_new_lambda=BAND1_INIT;// = lambdas [0].

			first_listed_lambda=Double.valueOf (file.word (1, output_mem [21]));// first wavelength listed in the uploaded material.

			// count the band1 samples missing before the first listed wavelength.
			while (lowest_new_lambda<BAND2_INIT&&lowest_new_lambda< first_listed_lambda)
			{
				lowest_new_lambda+=BAND1_DELTA;

				omissions++;
			}

			// The run stops the whole program if no listed wavelength lies below 0.8.
			if (lowest_new_lambda>=BAND2_INIT)
			{
				System.out.println ("Unexpected amount of missing data.");
				System.exit (1);
			}

			number_of_mode_data=Integer.valueOf (file.word (1, output_mem [20]));// number of listed wavelengths.

			for (int k=0; k<number_of_mode_data; k++)
			{
				// Columns 2 and 3 of each listed row become reflectance and variance.
				input_mem [14+omissions+k]=file.word (2, output_mem [21+k])+"   "+file.word (3, output_mem [21+k]);
			}
		}

		fill ();
	}

	public String OutView (int index)
	{
		return output_mem [index];
	}

	public void OutSet (String replacement, int index)
	{
		output_mem [index]=replacement;
	}

	public String[] getMemClone ()
	{
		return output_mem.clone ();
	}

	/**
	 * Files before version 10 get only the two reflectances, on lines 7 and 8. Version 10 files
	 * get reflectance and variance on lines 11 and 12, with a variance of zero or less written as
	 * -777.
	 */
	public void write//write output_mem to outputPath
	(double[] result, String outputPath)
	{
		DecimalFormat df6=new DecimalFormat ("0.000000");

		DecimalFormat df4=new DecimalFormat ("0.0000E00");

		if (NEF_Version<10)
		{
			output_mem [7]=df6.format (result [0]);
			output_mem [8]=df6.format (result [1]);
		}
		else
		{
			String v2="", v3="";
			
			v2=df4.format (result [2]);

			if (result [2]<=0)
				v2="-777";

 			v3=df4.format (result [3]);

			if (result [3]<=0)
				v3="-777";

			output_mem [11]=df6.format (result [0])+"\t"+v2;
			output_mem [12]=df6.format (result [1])+"\t"+v3;
		}

		file lfile=new file (outputPath);

		lfile.to_disk (output_mem);

		lfile.close ();
	}

	/**
	 * Computes c1/lambda^4/(exp(c2/(lambda*T))-1) with lambda in microns. At 10 microns and 300 K,
	 * x=14387.86/3000, about 4.8.
	 */
	public static double rbb// spectral blackbody radiance.
	(double lambda, double blackbody_temp)
	{
		double x=c2/(lambda*blackbody_temp);

		return c1/Math.pow (lambda, 4.0)/(Math.exp (x)-1);
	}

	public CalcSolar (String solar_file)
	{
		file lfile=new file (solar_file);

		solar_mem=lfile.to_mem ();

		lfile.close ();
	}

	public static void main (String[] args)
	{
		// args[0] is the material file to read, args[1] the path to write.
		CalcSolar solar=new CalcSolar ("Database_Utility_Libraries/solar.dat");

		solar.load (args [0]);

		solar.write (solar.compute (), args [1]);
	}
}
